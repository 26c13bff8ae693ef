// Replaces the ML Kit translate log event.
package com.google.android.gms.internal.mlkit_translate;

public final class zzor {
    public zznh details;

    public void zzf(zznh details) {
        this.details = details;
    }
}
