package connection;

// The outcome of a service connection attempt, as a status code.
public final class ConnectionStatus {
    /**
     * Set once at creation; a different outcome needs a new status.
     */
    public final int code;

    public ConnectionStatus(int code) {
        this.code = code;
    }
}
