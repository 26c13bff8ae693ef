package dispatch;

/**
 * A listener bound to a target; kind picks what it is for.
 */
public final class TaggedListener {
    public final Object target;
    public final int kind;

    public TaggedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The target is always cast to a stream period, so this only fits that listener's kind.
     */
    public void reportFailure(String message, Throwable cause) {
        // The RTSP session's listener: the failure fails the stream period.
        ((rtsp.StreamPeriod) target).failure = new rtsp.RtspSessionException(message, cause);
    }
}
