// Stand-in for an ML Kit library's logger, which reports to Google: it keeps the messages.
package com.google.android.gms.internal.mlkit_common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class zzsh {
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public void zza(String message) {
        messages.add(message);
    }
}
