// Replaces Play services' current-location request: how old a known fix may be to count as current.
package com.google.android.gms.location;

public final class CurrentLocationRequest {
    public final long maxUpdateAgeMillis;

    public CurrentLocationRequest(long maxUpdateAgeMillis) {
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
    }
}
