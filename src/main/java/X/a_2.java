package X;

/**
 * Holds an owner (c) and the work pending for it (b).
 */
public final class a_2 {
    public Object b;
    public final Object c;

    public a_2(Object c) {
        this.c = c;
    }
}
