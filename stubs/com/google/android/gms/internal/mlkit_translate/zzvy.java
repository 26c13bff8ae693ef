// Stand-in for the ML Kit client that takes the app's resource ids: it keeps the ids it is given.
package com.google.android.gms.internal.mlkit_translate;

import java.util.ArrayList;
import java.util.List;

public final class zzvy {
    public final List<Integer> resourceIds = new ArrayList<>();

    public void zzi(int resourceId) {
        resourceIds.add(resourceId);
    }
}
