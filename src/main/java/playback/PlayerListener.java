/*
 * Receives each player event as a numeric id together with its event object.
 */
package playback;

public interface PlayerListener {
    void onEvent(int eventId, Object event);
}
