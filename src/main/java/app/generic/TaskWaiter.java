package app.generic;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

/**
 * Waits on a pool thread for a task; kind 2 gives the task's result.
 */
public final class TaskWaiter implements Callable<Object> {
    public final Task task;
    public final int kind;

    public TaskWaiter(Task task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        // Tasks.await blocks and throws IllegalStateException on the main thread. A failed task
        // rethrows as ExecutionException.
        return Tasks.await(task);
    }
}
