package mlkit;

import java.util.concurrent.Executor;

// Runs each runnable at once on the calling thread.
public enum InlineExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable runnable) {
        // Exceptions from the runnable reach the caller of execute directly.
        runnable.run();
    }
}
