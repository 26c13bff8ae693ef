package media;

/**
 * A media period that merges its children; E counts the children not yet prepared and F holds
 * their combined track groups once all are.
 */
public final class MergingPeriod {
    public final Callback D;
    public int E;
    public media.TrackGroupArray F;
    public final media.ChildPeriod[] G;

    public MergingPeriod(Callback D, media.ChildPeriod... G) {
        this.D = D;
        this.G = G;
        E = G.length;
    }

    public interface Callback {
        // The period is prepared.
        void f(MergingPeriod period);

        // The period asks to continue loading.
        void a(MergingPeriod period);
    }
}
