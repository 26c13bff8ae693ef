package analytics;

// Follows which period the player is reading from.
public final class PeriodTracker {
    /**
     * Null until a period is read; events are then stamped without one.
     */
    public media.MediaPeriodId readingPeriodId;
}
