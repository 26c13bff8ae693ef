package wiring;

// Holds the object that a period reports its source information to.
public final class ListenerHolder {
    /**
     * Kept as given; this class only carries it.
     */
    public final Object target;

    public ListenerHolder(Object target) {
        this.target = target;
    }
}
