// Replaces the ML Kit translate error codes.
package com.google.android.gms.internal.mlkit_translate;

public enum zzsc {
    METADATA_FILE_UNAVAILABLE,
    METADATA_JSON_INVALID,
    METADATA_ENTRY_NOT_FOUND,
    METADATA_HASH_NOT_FOUND
}
