package components;

import java.util.HashMap;
import java.util.HashSet;

import connection.Connection;

// Pending and active connections, and connections by config id. Guarded by its monitor.
public final class ConnectionRegistry {
    public final HashSet<Connection> pendingConnections = new HashSet<>();
    public final HashSet<Connection> activeConnections = new HashSet<>();
    public final HashMap<Integer, Connection> connectionsById = new HashMap<>();

    // Tells the connection how many connections are active now.
    public void notifyConnection(Connection conn) {
        // Call while holding this registry's monitor, so the active set cannot change mid-read.
        conn.activeCount = activeConnections.size();
    }
}
