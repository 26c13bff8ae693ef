package measurement;

/**
 * The pause work: when it runs, the app has gone to the background.
 */
public final class BackgroundEvent implements Runnable {
    public final support.PendingWork owner;
    public final long timestamp;
    public final long elapsedTime;

    public BackgroundEvent(support.PendingWork owner, long timestamp, long elapsedTime) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.elapsedTime = elapsedTime;
    }

    /**
     * The background handling is not done here but posted to the worker as TaskRunner kind 9;
     * owner.owner must be the SessionTracker or the cast throws.
     */
    @Override
    public void run() {
        ((SessionTracker) owner.owner).hub.worker.post(new tasks.TaskRunner(this, 9));
    }
}
