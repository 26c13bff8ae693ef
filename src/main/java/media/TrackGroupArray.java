package media;

/**
 * The track groups of a media period, in order; a is their count.
 */
public final class TrackGroupArray {
    public final int a;
    private final media.TrackGroup[] groups;

    public TrackGroupArray(media.TrackGroup... groups) {
        this.groups = groups;
        a = groups.length;
    }

    public media.TrackGroup a(int index) {
        return groups[index];
    }
}
