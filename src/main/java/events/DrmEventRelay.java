/*
 * An empty class that is passed to DRM session calls as their relay.
 */
package events;

public final class DrmEventRelay {
}
