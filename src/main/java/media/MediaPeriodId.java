package media;

// Names a period of the playlist by its uid.
public final class MediaPeriodId {
    /**
     * No equals is defined, so ids with the same uid still differ as objects.
     */
    public final Object periodUid;

    public MediaPeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }
}
