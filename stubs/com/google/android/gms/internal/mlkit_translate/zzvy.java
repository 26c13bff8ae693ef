// Stand-in for the ML Kit client that takes the app's resource ids and feature uses: it keeps what it is given.
package com.google.android.gms.internal.mlkit_translate;

import java.util.ArrayList;
import java.util.List;

public final class zzvy {
    // The translate feature, as its uses are counted.
    public static final String zza = "translate";
    public final List<Integer> resourceIds = new ArrayList<>();
    public final List<String> features = new ArrayList<>();

    public void zza(String feature) {
        features.add(feature);
    }

    public void zzi(int resourceId) {
        resourceIds.add(resourceId);
    }
}
