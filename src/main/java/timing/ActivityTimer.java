package timing;

import measurement.SessionTracker;
import measurement.TimerCallback;

/**
 * The engagement timer: a is when the current engagement started and b when it was last recorded,
 * both in elapsed-realtime ms. The callback records it again after an hour without a pause.
 */
public final class ActivityTimer {
    public final Object d;
    public final Object callback;
    public long a;
    public long b;

    public ActivityTimer(SessionTracker tracker) {
        this.d = tracker;
        this.callback = new TimerCallback(this, tracker.c);
    }

    // Records the engagement since the last record; under a second is not recorded unless forced.
    public boolean update(long elapsed, boolean force, boolean background) {
        SessionTracker tracker = (SessionTracker) d;
        tracker.checkOnWorker();
        long engaged = elapsed - b;
        b = elapsed;
        if (!force && engaged < 1000) {
            tracker.hub.log.verbose.logValue(engaged, "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
        tracker.hub.log.verbose.logValue(engaged, background ? "Recording background engagement, ms" : "Recording user engagement, ms");
        ((TimerCallback) callback).cancel();
        ((TimerCallback) callback).schedule(3600000L);
        return true;
    }
}
