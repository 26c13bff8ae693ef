package support;

/**
 * Holds an owner and the work pending for it.
 */
public final class PendingWork {
    /**
     * The owner is fixed at construction; the pending work may change at any time.
     */
    public Object pending;
    public final Object owner;

    public PendingWork(Object owner) {
        this.owner = owner;
    }
}
