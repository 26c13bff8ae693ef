// Replaces ML Kit's list builder.
package com.google.android.gms.internal.mlkit_translate;

import java.util.ArrayList;

public final class zzq {
    private final ArrayList<String> items = new ArrayList<>();

    public void zzc(String item) {
        items.add(item);
    }

    public ArrayList<String> zzd() {
        return items;
    }
}
