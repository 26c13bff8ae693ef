// Replaces Firebase Auth's reCAPTCHA config response: the site key's resource path.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzagt {
    final String siteKeyPath;

    public zzagt(String siteKeyPath) {
        this.siteKeyPath = siteKeyPath;
    }

    public String zza() {
        return siteKeyPath;
    }
}
