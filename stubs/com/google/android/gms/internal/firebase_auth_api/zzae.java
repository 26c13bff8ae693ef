// Replaces the auth library's string helpers.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzae {
    public static boolean zzc(String text) {
        return text == null || text.isEmpty();
    }
}
