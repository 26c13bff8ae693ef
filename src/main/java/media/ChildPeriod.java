package media;

/**
 * A child media period; V holds its track groups once it is prepared.
 */
public final class ChildPeriod implements media.LoadingSource {
    public media.TrackGroupArray V;

    public void a() {
        if (V == null) {
            throw new IllegalStateException("The period is not prepared");
        }
    }
}
