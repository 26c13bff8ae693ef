package entries;

/**
 * The listeners registered for one group of tracked items.
 */
public final class TrackEntry {
    /**
     * Each listener stays null until one is registered for it.
     */
    public common.OpenListener openListener;
    public common.EventListener updateListener;
    public common.TrackListener eventListener;
    public common.RemoveListener removeListener;
}
