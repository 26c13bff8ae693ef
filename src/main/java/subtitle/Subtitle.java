package subtitle;

import java.util.List;

/**
 * A subtitle: its items at a time, and the times at which they change.
 */
public interface Subtitle {
    /**
     * A raw List, so its items are untyped.
     */
    List getItemsAt(long time);

    // The time of the event at index.
    long getEventTime(int index);

    // The index of the first event after time, or -1 when there is none.
    int getNextEventTimeIndex(long time);

    // The number of events.
    int getEventTimeCount();
}
