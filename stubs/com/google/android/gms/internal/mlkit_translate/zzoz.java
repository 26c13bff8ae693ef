// Replaces the ML Kit model types.
package com.google.android.gms.internal.mlkit_translate;

public enum zzoz {
    BASE_TRANSLATE
}
