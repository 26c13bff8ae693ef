// Replaces the ML Kit log event's model details: model type, outcome and error code.
package com.google.android.gms.internal.mlkit_translate;

public final class zznh {
    public zzoz modelType;
    public boolean successful;
    public zzsc error;

    public void zzb(zzoz modelType) {
        this.modelType = modelType;
    }

    public void zza(boolean successful) {
        this.successful = successful;
    }

    public zznh zzc() {
        return this;
    }
}
