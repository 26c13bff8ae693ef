// Replaces the measurement SDK's flag values, which its flag service pushes; each getter reads the current value.
package com.google.android.gms.internal.measurement;

public final class zzpb {
    public static volatile boolean zzG;
    public static volatile boolean zzE;
    public static volatile boolean zzP;
    public static volatile boolean zzv;
    public static volatile boolean zzs;
    public static volatile boolean zzJ;
    public static volatile boolean zzQ;
    public static volatile boolean zzad;
    public static volatile boolean zzg;
    public static volatile boolean zzy;
    public static volatile boolean zzO;
    public static volatile boolean zzag;
    public static volatile boolean zzan;
    public static volatile boolean zzf;
    public static volatile boolean zzas;
    public static volatile boolean zzat;
    public static volatile long zzac;
    // Values behind flags with a non-zero default start at that default.
    public static volatile long zzm = 600;
    public static volatile long zzn;
    public static volatile long zzc;
    public static volatile long zzi;
    public static volatile long zzT;
    public static volatile long zzK;
    public static volatile long zzp;
    public static volatile long zzaa = 5000L;
    public static volatile long zzab = 1209600000L;
    public static volatile long zzae = 3600000L;
    public static volatile String zzah = "";

    public static boolean zzG() { return zzG; }
    public static boolean zzE() { return zzE; }
    public static boolean zzP() { return zzP; }
    public static boolean zzv() { return zzv; }
    public static boolean zzs() { return zzs; }
    public static boolean zzJ() { return zzJ; }
    public static boolean zzQ() { return zzQ; }
    public static boolean zzad() { return zzad; }
    public static boolean zzg() { return zzg; }
    public static boolean zzy() { return zzy; }
    public static boolean zzO() { return zzO; }
    public static boolean zzag() { return zzag; }
    public static boolean zzan() { return zzan; }
    public static boolean zzf() { return zzf; }
    public static boolean zzas() { return zzas; }
    public static boolean zzat() { return zzat; }
    public static long zzac() { return zzac; }
    public static long zzm() { return zzm; }
    public static long zzn() { return zzn; }
    public static long zzc() { return zzc; }
    public static long zzi() { return zzi; }
    public static long zzT() { return zzT; }
    public static long zzK() { return zzK; }
    public static long zzp() { return zzp; }
    public static long zzaa() { return zzaa; }
    public static long zzab() { return zzab; }
    public static long zzae() { return zzae; }
    public static String zzah() { return zzah; }
}
