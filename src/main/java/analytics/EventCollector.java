package analytics;

import android.os.SystemClock;
import android.util.SparseArray;

import media.MediaPeriodId;
import playback.ListenerSet;

// Stamps the player's events with their time and period and passes them to analytics listeners.
public final class EventCollector {
    public final PeriodTracker periodTracker = new PeriodTracker();
    public final ListenerSet listeners = new ListenerSet();
    // The time of the latest event of each id.
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();

    public EventTime createEventTime(MediaPeriodId periodId) {
        // elapsedRealtime keeps counting through deep sleep and wall-clock changes.
        return new EventTime(SystemClock.elapsedRealtime(), periodId);
    }

    /**
     * Stamped with the period being read; it is null while PeriodTracker has none.
     */
    public EventTime createReadingEventTime() {
        return createEventTime(periodTracker.readingPeriodId);
    }

    /**
     * The time is stored before listeners run, so a listener reading eventTimes sees this event's
     * time.
     */
    public void sendEvent(EventTime eventTime, int eventId, Object event) {
        eventTimes.put(eventId, eventTime);
        listeners.sendEvent(eventId, event);
    }
}
