// Replaces the ML Kit JSON parse error.
package com.google.android.gms.internal.mlkit_translate;

public final class zzci extends RuntimeException {
    zzci(Throwable cause) {
        super(cause);
    }
}
