package media;

/**
 * A child media period; trackGroups holds its track groups once it is prepared.
 */
public final class ChildPeriod implements LoadingSource {
    public TrackGroupArray trackGroups;

    /**
     * Call before reading trackGroups, which stays null until preparation.
     */
    public void checkPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException("The period is not prepared");
        }
    }
}
