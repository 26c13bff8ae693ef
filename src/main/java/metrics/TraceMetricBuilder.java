/*
 * Takes a name and a duration field by field, then makes a TraceMetric from them.
 */
package metrics;

public final class TraceMetricBuilder {
    public String name;
    public long durationUs;

    public TraceMetric build() {
        return new TraceMetric(name, durationUs);
    }
}
