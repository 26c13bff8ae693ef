package timing;

import measurement.SessionTracker;
import measurement.TimerCallback;

/**
 * The engagement timer: startedAt is when the current engagement started and recordedAt when it was
 * last recorded, both in elapsed-realtime ms. The callback records it again after an hour without a pause.
 */
public final class ActivityTimer {
    public final Object tracker;
    public final Object callback;
    public long startedAt;
    public long recordedAt;

    public ActivityTimer(SessionTracker tracker) {
        this.tracker = tracker;
        this.callback = new TimerCallback(this, tracker.handler);
    }

    // Records the engagement since the last record; under a second is not recorded unless forced.
    public boolean update(long elapsed, boolean force, boolean background) {
        SessionTracker tracker = (SessionTracker) this.tracker;
        tracker.checkOnWorker();
        // Measured from the last record, not from startedAt: recordedAt 5000 and elapsed 5600 give
        // 600.
        long engaged = elapsed - recordedAt;
        // Moved even when the engagement is too short to record, so that short time is dropped.
        recordedAt = elapsed;
        if (!force && engaged < 1000) {
            tracker.hub.log.verbose.logValue(engaged, "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
        // Rescheduling restarts the hour from this record.
        tracker.hub.log.verbose.logValue(engaged, background ? "Recording background engagement, ms" : "Recording user engagement, ms");
        ((TimerCallback) callback).cancel();
        ((TimerCallback) callback).schedule(3600000L);
        return true;
    }
}
