package app.generic;

import W2.G_2;
import W2.I_2;

import com.google.android.gms.internal.measurement.zzpb;
import com.google.android.gms.internal.measurement.zzpk;
import com.google.android.gms.internal.measurement.zzpt;
import com.google.android.gms.internal.measurement.zzqo;
import com.google.android.gms.internal.measurement.zzqr;

import java.util.List;

/**
 * Each kind maps to one measurement flag getter; unknown kinds fall to the last getter, so adding
 * a kind means adding a case before the default.
 */
public final class MeasurementListSupplier implements G_2 {
    public final int kind;

    public MeasurementListSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object zza() {
        switch (kind) {
            case 0: {
                // Reading I_2.a first ensures I_2 is initialised before the flag is read; the
                // local value itself is unused.
                List list = I_2.a;
                return zzpb.zzG();
            }
            case 1: {
                List list = I_2.a;
                return zzpb.zzE();
            }
            case 2: {
                List list = I_2.a;
                return zzpb.zzP();
            }
            case 3: {
                List list = I_2.a;
                return zzqr.zzg();
            }
            case 4: {
                List list = I_2.a;
                return zzpb.zzv();
            }
            case 5: {
                List list = I_2.a;
                return zzpb.zzs();
            }
            case 6: {
                List list = I_2.a;
                return zzpb.zzJ();
            }
            case 7: {
                List list = I_2.a;
                return zzpb.zzQ();
            }
            case 8: {
                List list = I_2.a;
                return zzpb.zzad();
            }
            case 9: {
                List list = I_2.a;
                // This getter returns a long and is narrowed to int; values outside the int range
                // would wrap.
                return (int) zzpb.zzac();
            }
            case 10: {
                List list = I_2.a;
                return zzpb.zzg();
            }
            case 11: {
                List list = I_2.a;
                return (int) zzpb.zzm();
            }
            case 12: {
                List list = I_2.a;
                return zzpb.zzy();
            }
            case 13: {
                List list = I_2.a;
                return zzqo.zzf();
            }
            case 14: {
                List list = I_2.a;
                return zzpt.zzb();
            }
            case 15: {
                List list = I_2.a;
                return zzqo.zzb();
            }
            case 16: {
                List list = I_2.a;
                return zzqo.zza();
            }
            case 17: {
                List list = I_2.a;
                return (int) zzpb.zzn();
            }
            case 18: {
                List list = I_2.a;
                return (int) zzpb.zzc();
            }
            case 19: {
                List list = I_2.a;
                return zzpb.zzO();
            }
            case 20: {
                List list = I_2.a;
                return zzpb.zzag();
            }
            case 21: {
                List list = I_2.a;
                return (int) zzpb.zzi();
            }
            case 22: {
                List list = I_2.a;
                return zzpb.zzan();
            }
            case 23: {
                List list = I_2.a;
                return zzpb.zzf();
            }
            case 24: {
                List list = I_2.a;
                return zzpb.zzas();
            }
            case 25: {
                List list = I_2.a;
                return zzpk.zzb();
            }
            case 26: {
                List list = I_2.a;
                return (int) zzpb.zzT();
            }
            case 27: {
                List list = I_2.a;
                return (int) zzpb.zzK();
            }
            case 28: {
                List list = I_2.a;
                return (int) zzpb.zzp();
            }
            default: {
                List list = I_2.a;
                return zzpb.zzat();
            }
        }
    }
}
