package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import dispatch.DispatchRunnable;

// Runs tasks one at a time on an executor; each task, wrapped in DispatchRunnable kind 25, reports
// its finish, which starts the next.
public final class TaskTracker implements Executor {
    final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    final Executor executor;
    Runnable active;

    public TaskTracker(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        queue.add(new DispatchRunnable(25, this, task));
        // Only starts a task when none is running; otherwise the task waits its turn in the queue.
        if (active == null) {
            onTaskFinished();
        }
    }

    /**
     * Takes the next task; an empty queue leaves active null, so the next execute starts at once.
     */
    public synchronized void onTaskFinished() {
        active = queue.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
