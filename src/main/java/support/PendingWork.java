package support;

/**
 * Holds an owner (c) and the work pending for it (b).
 */
public final class PendingWork {
    public Object b;
    public final Object c;

    public PendingWork(Object c) {
        this.c = c;
    }
}
