// Replaces Firebase Performance's app start trace: its clock, where its metrics go, and its first-frame state.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

import perf.MetricTransport;
import timing.TimeSource;

public final class AppStartTrace {
    public static final TimeSource I = SystemClock::elapsedRealtime;

    public final MetricTransport b;
    // When the first frame was drawn; null until then.
    public Long v;
    // Set when a start check ran before the first frame was drawn.
    public boolean E;

    public AppStartTrace(MetricTransport b) {
        this.b = b;
    }
}
