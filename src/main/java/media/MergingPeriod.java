package media;

/**
 * A media period that merges its children; unprepared counts the children not yet prepared and
 * trackGroups holds their combined track groups once all are.
 */
public final class MergingPeriod {
    public final Callback callback;
    public int unprepared;
    public TrackGroupArray trackGroups;
    public final ChildPeriod[] children;

    public MergingPeriod(Callback callback, ChildPeriod... children) {
        this.callback = callback;
        // The array is kept as passed, not copied.
        this.children = children;
        // Every child starts unprepared; with no children the count is zero from the start.
        unprepared = children.length;
    }

    public interface Callback {
        // The period is prepared.
        void onPrepared(MergingPeriod period);

        // The period asks to continue loading.
        void onContinueLoadingRequested(MergingPeriod period);
    }
}
