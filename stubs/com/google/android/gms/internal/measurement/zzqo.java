// Replaces the measurement SDK's flag values, which its flag service pushes; each getter reads the current value.
package com.google.android.gms.internal.measurement;

public final class zzqo {
    public static volatile boolean zzf;
    public static volatile boolean zzb;
    public static volatile boolean zza;

    public static boolean zzf() { return zzf; }
    public static boolean zzb() { return zzb; }
    public static boolean zza() { return zza; }
}
