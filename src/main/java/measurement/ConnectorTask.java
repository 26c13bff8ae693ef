package measurement;

/**
 * Connector work on the worker; kind 2, the only one used, takes up the newly connected service
 * and runs the calls waiting for it.
 */
public final class ConnectorTask implements Runnable {
    private final ServiceConnector connector;

    public ConnectorTask(ServiceConnector connector, int kind) {
        this.connector = connector;
    }

    @Override
    public void run() {
        // connected checks it is on the worker, so this must be posted there.
        connector.connected();
    }
}
