// Replaces Play services' argument and state checks.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class M_2 {
    public static <T> T h(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String e(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("empty or null string");
        }
        return value;
    }

    public static void k(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
