// Replaces the ML Kit translator-create details builder.
package com.google.android.gms.internal.mlkit_translate;

public final class zzoa {
    public zzoc zzd() {
        return new zzoc();
    }
}
