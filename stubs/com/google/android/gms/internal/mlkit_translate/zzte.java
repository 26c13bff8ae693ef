// Replaces the ML Kit translator options for the log: source and target language.
package com.google.android.gms.internal.mlkit_translate;

public final class zzte {
    public final String source;
    public final String target;

    zzte(String source, String target) {
        this.source = source;
        this.target = target;
    }
}
