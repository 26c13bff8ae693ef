package tracking;

/**
 * Identifies one tracked item (a map marker) in the callbacks.
 */
public final class TrackKey {
}
