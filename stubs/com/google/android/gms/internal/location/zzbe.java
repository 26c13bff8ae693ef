// Stand-in for the device's fused location provider: answers with the last fix set on it, or null when that is older than the request allows.
package com.google.android.gms.internal.location;

import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.tasks.CancellationToken;

import location.ResultForwarder;

public final class zzbe {
    public Location lastFix;

    public void zzt(CurrentLocationRequest request, CancellationToken token, ResultForwarder forwarder) {
        // A cancelled request gets no answer; the caller's task is cancelled through the token.
        if (token != null && token.isCancellationRequested()) {
            return;
        }
        Location fix = lastFix;
        if (fix != null && SystemClock.elapsedRealtimeNanos() - fix.getElapsedRealtimeNanos() > request.maxUpdateAgeMillis * 1000000L) {
            fix = null;
        }
        forwarder.onLocation(fix);
    }
}
