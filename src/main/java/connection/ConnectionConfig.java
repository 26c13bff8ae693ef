/*
 * Immutable holder for a connection configuration's id, state pair and onApply runnable; only the
 * id is package-private and read through getId.
 */
package connection;

import app.generic.StatePair;

public final class ConnectionConfig {
    final Integer id;
    public final StatePair state;
    public final Runnable onApply;

    public ConnectionConfig(Integer id, StatePair state, Runnable onApply) {
        this.id = id;
        this.state = state;
        this.onApply = onApply;
    }

    public Integer getId() {
        return id;
    }
}
