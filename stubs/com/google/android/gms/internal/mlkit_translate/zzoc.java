// Replaces the ML Kit translator-create details.
package com.google.android.gms.internal.mlkit_translate;

public final class zzoc {
}
