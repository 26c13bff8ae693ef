// Stand-in for the ML Kit usage counter, which reports event counts to Google: it counts events by feature and name.
package com.google.android.gms.internal.mlkit_translate;

import java.util.HashMap;

public final class zzva {
    public final HashMap<String, Integer> counts = new HashMap<>();

    public synchronized void zza(int feature, zzoq name) {
        counts.merge(feature + ":" + name, 1, Integer::sum);
    }
}
