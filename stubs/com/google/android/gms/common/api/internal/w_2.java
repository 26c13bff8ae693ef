// Replaces a Play services API-client callback that is reset when the client reconnects.
package com.google.android.gms.common.api.internal;

public interface w_2 {
    void reset();
}
