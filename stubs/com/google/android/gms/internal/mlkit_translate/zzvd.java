// Replaces the ML Kit log record that wraps an event for the logger.
package com.google.android.gms.internal.mlkit_translate;

public final class zzvd {
    public final zzor event;

    private zzvd(zzor event) {
        this.event = event;
    }

    public static zzvd zzf(zzor event) {
        return new zzvd(event);
    }
}
