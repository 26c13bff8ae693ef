package analytics;

// An analytics event that carries only its kind; kind 29 is a new video input format.
public final class AnalyticsCall {
    public final int kind;

    /**
     * kind is stored as given; no range is checked.
     */
    public AnalyticsCall(int kind) {
        this.kind = kind;
    }
}
