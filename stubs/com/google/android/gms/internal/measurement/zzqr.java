// Replaces the measurement SDK's flag values, which its flag service pushes; each getter reads the current value.
package com.google.android.gms.internal.measurement;

public final class zzqr {
    public static volatile boolean zzg;

    public static boolean zzg() { return zzg; }
}
