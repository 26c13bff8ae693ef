// Replaces the ML Kit JSON reader.
package com.google.android.gms.internal.mlkit_translate;

import org.json.JSONException;
import org.json.JSONTokener;

public final class zzcg {
    public static zzce zzb(String json) {
        try {
            JSONTokener tokener = new JSONTokener(json);
            Object value = tokener.nextValue();
            if (tokener.nextClean() != 0) {
                throw new JSONException("Text after the JSON value");
            }
            return new zzce(value);
        } catch (JSONException e) {
            throw new zzci(e);
        }
    }
}
