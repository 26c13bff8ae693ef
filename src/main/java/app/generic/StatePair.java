package app.generic;

// A state as a connection config reports it.
public final class StatePair {
    /**
     * Typed Object, so callers cast to the state type they expect.
     */
    public final Object state;

    public StatePair(Object state) {
        this.state = state;
    }
}
