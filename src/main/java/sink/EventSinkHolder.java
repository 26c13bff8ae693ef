package sink;

/**
 * Holds the event channel that events go to while the Dart side listens.
 */
public final class EventSinkHolder {
    /**
     * Null until set from outside; nothing in this class assigns it.
     */
    public channel.MessageChannel sink;
}
