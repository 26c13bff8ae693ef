// Replaces the measurement SDK's flag values, which its flag service pushes; each getter reads the current value.
package com.google.android.gms.internal.measurement;

public final class zzph {
    public static volatile boolean zzc;

    public static boolean zzc() { return zzc; }
}
