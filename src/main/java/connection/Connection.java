package connection;

/**
 * onActivated is set once at creation; activeConfig may be replaced at any time.
 */
public final class Connection {
    public ConnectionConfig activeConfig;
    public final Runnable onActivated;
    // How many connections were active when the registry last told this one.
    public int activeCount;

    public Connection(Runnable onActivated) {
        this.onActivated = onActivated;
    }
}
