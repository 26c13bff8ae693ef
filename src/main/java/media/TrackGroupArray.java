package media;

/**
 * The track groups of a media period, in order; length is their count.
 */
public final class TrackGroupArray {
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup... groups) {
        this.groups = groups;
        length = groups.length;
    }

    /**
     * Index must be in 0..length-1, else ArrayIndexOutOfBoundsException.
     */
    public TrackGroup get(int index) {
        return groups[index];
    }
}
