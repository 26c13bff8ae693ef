/*
 * Receives an open notice for one tracking.TrackKey.
 */
package common;

public interface OpenListener {
    void dispatchOpened(tracking.TrackKey key);
}
