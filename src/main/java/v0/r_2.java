package v0;

/**
 * A child media period; V holds its track groups once it is prepared.
 */
public final class r_2 implements F0.c0_2 {
    public F0.i0_2 V;

    public void a() {
        if (V == null) {
            throw new IllegalStateException("The period is not prepared");
        }
    }
}
