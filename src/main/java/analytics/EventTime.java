package analytics;

// When an event happened (elapsed realtime) and in which period, null when none is playing.
public final class EventTime {
    public final long realtimeMs;
    public final media.MediaPeriodId periodId;

    /**
     * EventCollector fills realtimeMs from elapsedRealtime, not wall-clock time.
     */
    public EventTime(long realtimeMs, media.MediaPeriodId periodId) {
        this.realtimeMs = realtimeMs;
        this.periodId = periodId;
    }
}
