// Replaces the Play services sign-in coordinator, which reports the sign-in outcome to connection i.
package com.google.android.gms.common.api.internal;

public final class N_2 {
    public final G_2 i;

    public N_2(G_2 connection) {
        this.i = connection;
    }
}
