package v0;

/**
 * A media period that merges its children; E counts the children not yet prepared and F holds
 * their combined track groups once all are.
 */
public final class l_2 {
    public final Callback D;
    public int E;
    public F0.i0_2 F;
    public final r_2[] G;

    public l_2(Callback D, r_2... G) {
        this.D = D;
        this.G = G;
        E = G.length;
    }

    public interface Callback {
        // The period is prepared.
        void f(l_2 period);

        // The period asks to continue loading.
        void a(l_2 period);
    }
}
