// Replaces the ML Kit translator options builder.
package com.google.android.gms.internal.mlkit_translate;

public final class zztc {
    private String source;
    private String target;

    public void zza(String source) {
        this.source = source;
    }

    public void zzb(String target) {
        this.target = target;
    }

    public zzte zzc() {
        return new zzte(source, target);
    }
}
