package webview;

// An analytics event with its time and value; kind 25 carries a disabled decoder's counters.
public final class ListenerCall {
    public final analytics.EventTime eventTime;
    public final Object value;
    /**
     * Decides how value is read, since value's type depends on it.
     */
    public final int kind;

    public ListenerCall(analytics.EventTime eventTime, Object value, int kind) {
        this.eventTime = eventTime;
        this.value = value;
        this.kind = kind;
    }
}
