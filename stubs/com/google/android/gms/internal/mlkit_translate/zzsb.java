// Replaces the ML Kit translator log event: the translator's options and the event's details.
package com.google.android.gms.internal.mlkit_translate;

public final class zzsb {
    public zzte options;
    public zzoc details;

    public void zze(zzte options) {
        this.options = options;
    }

    public void zzb(zzoc details) {
        this.details = details;
    }
}
