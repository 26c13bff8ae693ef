package perf;

import java.util.ArrayList;

import metrics.AppState;
import metrics.TraceMetric;

// Collects finished metrics, each marked with the app state it was measured in.
public final class MetricTransport {
    public final ArrayList<TraceMetric> sent = new ArrayList<>();

    /**
     * Synchronized, because metrics may be sent from several threads into one list.
     */
    public synchronized void send(TraceMetric metric, AppState state) {
        metric.appState = state;
        sent.add(metric);
    }
}
