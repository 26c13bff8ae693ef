/*
 * Supplies one value per instance: kind picks which static accessor on the measurement internals
 * is called each time fetchValue runs. Every branch reads FlagRegistry.flags before calling its
 * accessor. Nothing is cached here, so each fetch calls the accessor again. Kinds 0 through 28
 * each map to a single accessor, and any other kind takes the default branch.
 */
package app.generic;

import com.google.android.gms.internal.measurement.zzpb;
import com.google.android.gms.internal.measurement.zzpk;
import com.google.android.gms.internal.measurement.zzpt;
import com.google.android.gms.internal.measurement.zzqo;
import com.google.android.gms.internal.measurement.zzqr;

import java.util.List;

/**
 * Apart from kind the instance holds no state, so one instance can be called repeatedly with the
 * same mapping.
 */
public final class MeasurementListSupplier implements Supplier {
    public final int kind;

    public MeasurementListSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Results come back boxed. The branches that narrow with (int) always return an Integer,
     * whatever numeric type their accessor returns, so callers must expect Integer for those
     * kinds.
     */
    @Override
    public Object fetchValue() {
        switch (kind) {
            case 0: {
                // Reading FlagRegistry.flags first ensures FlagRegistry is initialised before the flag is read; the
                // local value itself is unused.
                List list = FlagRegistry.flags;
                return zzpb.zzG();
            }
            case 1: {
                List list = FlagRegistry.flags;
                return zzpb.zzE();
            }
            case 2: {
                List list = FlagRegistry.flags;
                return zzpb.zzP();
            }
            case 3: {
                List list = FlagRegistry.flags;
                // Kind numbers do not follow class groupings: case 3 reads a different internal
                // class from its neighbours. When adding or moving a kind, the mapping has to be
                // checked case by case.
                return zzqr.zzg();
            }
            case 4: {
                List list = FlagRegistry.flags;
                return zzpb.zzv();
            }
            case 5: {
                List list = FlagRegistry.flags;
                return zzpb.zzs();
            }
            case 6: {
                List list = FlagRegistry.flags;
                return zzpb.zzJ();
            }
            case 7: {
                List list = FlagRegistry.flags;
                return zzpb.zzQ();
            }
            case 8: {
                List list = FlagRegistry.flags;
                return zzpb.zzad();
            }
            case 9: {
                List list = FlagRegistry.flags;
                // Narrowing happens before boxing, so the caller receives an Integer, not the
                // accessor's own type.
                return (int) zzpb.zzac();
            }
            case 10: {
                List list = FlagRegistry.flags;
                return zzpb.zzg();
            }
            case 11: {
                List list = FlagRegistry.flags;
                return (int) zzpb.zzm();
            }
            case 12: {
                List list = FlagRegistry.flags;
                return zzpb.zzy();
            }
            case 13: {
                List list = FlagRegistry.flags;
                // Cases 13, 15 and 16 all read from the same class; cases 14 and 25 each use yet
                // another class.
                return zzqo.zzf();
            }
            case 14: {
                List list = FlagRegistry.flags;
                return zzpt.zzb();
            }
            case 15: {
                List list = FlagRegistry.flags;
                return zzqo.zzb();
            }
            case 16: {
                List list = FlagRegistry.flags;
                return zzqo.zza();
            }
            case 17: {
                List list = FlagRegistry.flags;
                // Like cases 9, 11, 18, 21, 26, 27 and 28, this branch narrows the accessor's
                // result to int.
                return (int) zzpb.zzn();
            }
            case 18: {
                List list = FlagRegistry.flags;
                return (int) zzpb.zzc();
            }
            case 19: {
                List list = FlagRegistry.flags;
                return zzpb.zzO();
            }
            case 20: {
                List list = FlagRegistry.flags;
                return zzpb.zzag();
            }
            case 21: {
                List list = FlagRegistry.flags;
                return (int) zzpb.zzi();
            }
            case 22: {
                List list = FlagRegistry.flags;
                return zzpb.zzan();
            }
            case 23: {
                List list = FlagRegistry.flags;
                return zzpb.zzf();
            }
            case 24: {
                List list = FlagRegistry.flags;
                return zzpb.zzas();
            }
            case 25: {
                List list = FlagRegistry.flags;
                return zzpk.zzb();
            }
            case 26: {
                List list = FlagRegistry.flags;
                return (int) zzpb.zzT();
            }
            case 27: {
                List list = FlagRegistry.flags;
                return (int) zzpb.zzK();
            }
            case 28: {
                List list = FlagRegistry.flags;
                return (int) zzpb.zzp();
            }
            // The default branch covers every kind above 28 or below 0. An unexpected kind
            // therefore returns this accessor's value instead of failing.
            default: {
                List list = FlagRegistry.flags;
                return zzpb.zzat();
            }
        }
    }
}
