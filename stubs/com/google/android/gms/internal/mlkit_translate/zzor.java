// Replaces the ML Kit translate log event: model details or a translator event.
package com.google.android.gms.internal.mlkit_translate;

public final class zzor {
    public zznh details;
    public zzsb translator;

    public void zzf(zznh details) {
        this.details = details;
    }
}
