// Stand-in for the ML Kit logger, which sends events to Google's log servers: it keeps them in order.
package com.google.android.gms.internal.mlkit_translate;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class zzuy {
    public final List<Map.Entry<zzoq, zzvd>> logged = new ArrayList<>();

    public synchronized void zzd(zzvd record, zzoq name) {
        logged.add(new AbstractMap.SimpleImmutableEntry<>(name, record));
    }
}
