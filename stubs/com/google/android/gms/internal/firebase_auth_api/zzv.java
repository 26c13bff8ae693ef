// Replaces the auth library's string splitter; empty parts are kept.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class zzv {
    final char separator;

    zzv(char separator) {
        this.separator = separator;
    }

    public static zzv zza(char separator) {
        return new zzv(separator);
    }

    public List<String> zza(CharSequence text) {
        return Arrays.asList(text.toString().split(Pattern.quote(String.valueOf(separator)), -1));
    }
}
