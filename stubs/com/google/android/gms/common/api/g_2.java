// Replaces a Play services API client: connected until disconnected, remembering why.
package com.google.android.gms.common.api;

public final class g_2 {
    public boolean connected;
    public String disconnectReason;

    public void disconnect(String reason) {
        connected = false;
        disconnectReason = reason;
    }
}
