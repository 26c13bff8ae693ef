// Replaces Firebase Auth's activity that opens an identity provider's sign-in link.
package com.google.firebase.auth.internal;

import android.app.Activity;

import auth.AuthLogger;

public final class GenericIdpActivity extends Activity {
    public static final AuthLogger c = new AuthLogger();
}
