package jobqueue;

import java.util.ArrayDeque;

/**
 * The job scheduler's queue of work for the service.
 */
public final class WorkQueue {
    public final ArrayDeque<WorkItem> items = new ArrayDeque<>();

    /**
     * Returns null when no work is left.
     */
    public synchronized WorkItem dequeue() {
        return items.poll();
    }
}
