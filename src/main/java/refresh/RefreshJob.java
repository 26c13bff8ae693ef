package refresh;

// A refresh posted to run later (TaskRunner kind 1).
public interface RefreshJob {
    /**
     * Runs the posted refresh, later than the time it was posted.
     */
    void perform();
}
