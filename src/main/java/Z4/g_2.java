package Z4;

import com.google.android.gms.internal.mlkit_translate.zzuy;

/**
 * Manages the downloaded translate models; a logs its events.
 */
public final class g_2 {
    public final zzuy a;

    public g_2(zzuy a) {
        this.a = a;
    }
}
