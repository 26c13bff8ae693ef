package deps;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * A job that several users wait for: it starts on the first wait and runs once.
 */
public final class SharedDependency {
    private final Runnable job;
    private final Executor executor;
    private final Task<?> done;
    private boolean started;

    public SharedDependency(Runnable job, Executor executor, Task<?> done) {
        this.job = job;
        this.executor = executor;
        this.done = done;
    }

    /**
     * Synchronized so that concurrent first waits start the job only once. Every wait returns the
     * same task.
     */
    public synchronized Task<?> await() {
        if (!started) {
            started = true;
            executor.execute(job);
        }
        return done;
    }
}
