/*
 * Two connection states, where only OPEN counts as active.
 */
package connection;

public enum ConnectionState {
    OPEN,
    CLOSED;

    public boolean isActive() {
        return this == OPEN;
    }
}
