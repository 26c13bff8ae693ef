/*
 * Receives one event notice for a given tracking.TrackKey.
 */
package common;

public interface TrackListener {
    void dispatchEvent(tracking.TrackKey key);
}
