package jobqueue;

import android.content.Intent;

/**
 * One queued intent; it is finished once the service has handled it.
 */
public final class WorkItem {
    public final Intent intent;
    public boolean finished;

    public WorkItem(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Only marks the item; it does not take it off the queue.
     */
    public void finish() {
        finished = true;
    }
}
