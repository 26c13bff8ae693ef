/*
 * Reports through canHandle whether it takes the given track key.
 */
package common;

public interface RemoveListener {
    boolean canHandle(tracking.TrackKey key);
}
