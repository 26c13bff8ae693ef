/*
 * Receives close, update and remove notices, each for one tracking.TrackKey.
 */
package common;

public interface EventListener {
    void dispatchClosed(tracking.TrackKey key);

    void dispatchUpdated(tracking.TrackKey key);

    void dispatchRemoved(tracking.TrackKey key);
}
