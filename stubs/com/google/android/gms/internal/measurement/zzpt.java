// Replaces the measurement SDK's flag values, which its flag service pushes; each getter reads the current value.
package com.google.android.gms.internal.measurement;

public final class zzpt {
    public static volatile boolean zzb;

    public static boolean zzb() { return zzb; }
}
