// Replaces the ML Kit translate log event names.
package com.google.android.gms.internal.mlkit_translate;

public enum zzoq {
    REMOTE_MODEL_DELETE_ON_DEVICE,
    ON_DEVICE_TRANSLATOR_DOWNLOAD,
    ON_DEVICE_TRANSLATOR_CREATE
}
