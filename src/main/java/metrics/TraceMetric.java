/*
 * A named timing in microseconds; the app state it was measured in is filled in later.
 */
package metrics;

public final class TraceMetric {
    public final String name;
    public final long durationUs;
    public AppState appState;

    public TraceMetric(String name, long durationUs) {
        this.name = name;
        this.durationUs = durationUs;
    }
}
