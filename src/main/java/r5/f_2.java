package r5;

/**
 * Keeps the wall-clock time of the last resume while collection is on.
 */
public final class f_2 {
    public final Object b;
    public long a;

    public f_2(Object b) {
        this.b = b;
    }

    public void F(long time) {
        a = time;
    }
}
