package playback;

import java.util.concurrent.CopyOnWriteArrayList;

// Listeners may be added or removed while an event is being sent.
public final class ListenerSet {
    public final CopyOnWriteArrayList<PlayerListener> listeners = new CopyOnWriteArrayList<>();

    public void sendEvent(int eventId, Object event) {
        // Iterates a snapshot, so listeners changed during sending affect only later events.
        for (PlayerListener listener : listeners) {
            listener.onEvent(eventId, event);
        }
    }
}
