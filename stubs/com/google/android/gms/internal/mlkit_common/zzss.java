// Replaces ML Kit common's per-library loggers: one logger for each library name.
package com.google.android.gms.internal.mlkit_common;

import java.util.HashMap;

public final class zzss {
    private static final HashMap<String, zzsh> loggers = new HashMap<>();

    public static synchronized zzsh zzb(String library) {
        return loggers.computeIfAbsent(library, name -> new zzsh());
    }
}
