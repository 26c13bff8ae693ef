// Replaces Firebase Auth's entry point: one instance per app, with its tenant and its sign-in backend.
package com.google.firebase.auth;

import java.util.HashMap;

import auth.ClientSource;
import auth.SignInBackend;
import firebase.FirebaseAppHolder;

public final class FirebaseAuth implements ClientSource {
    static final HashMap<FirebaseAppHolder, FirebaseAuth> instances = new HashMap<>();

    public final FirebaseAppHolder a;
    public final SignInBackend e = new SignInBackend();
    // The tenant id; null for the project's own users.
    public String i;

    FirebaseAuth(FirebaseAppHolder app) {
        this.a = app;
    }

    public static synchronized FirebaseAuth getInstance(FirebaseAppHolder app) {
        return instances.computeIfAbsent(app, FirebaseAuth::new);
    }
}
