package F0;

/**
 * The track groups of a media period, in order; a is their count.
 */
public final class i0_2 {
    public final int a;
    private final i0.Q_2[] groups;

    public i0_2(i0.Q_2... groups) {
        this.groups = groups;
        a = groups.length;
    }

    public i0.Q_2 a(int index) {
        return groups[index];
    }
}
