package execution;

import java.util.concurrent.Executor;

// Runs every task on the executor it wraps.
public final class TaskRunner implements Executor {
    private final Executor executor;
    public final int kind;

    public TaskRunner(Executor executor, int kind) {
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable task) {
        // Whatever the kind, the task goes straight to the wrapped executor.
        executor.execute(task);
    }
}
