package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

import realtime.RealtimeFetcher;

// Opens the realtime connection once the installation id and token tasks are done; a failed one fails it.
public final class FetchContinuation implements Continuation<List<Task<?>>, Task<Integer>> {
    private final RealtimeFetcher fetcher;
    private final Task<String> idTask;
    private final Task<String> tokenTask;

    // Only kind 8, the realtime fetch, is used.
    public FetchContinuation(RealtimeFetcher fetcher, Task<String> idTask, Task<String> tokenTask, int kind) {
        this.fetcher = fetcher;
        this.idTask = idTask;
        this.tokenTask = tokenTask;
    }

    @Override
    public Task<Integer> then(Task<List<Task<?>>> both) {
        // The id is checked first, so when both tasks fail the id failure is the one reported.
        // Either way the task's exception is kept as the cause.
        if (!idTask.isSuccessful()) {
            return Tasks.forException(new IllegalStateException("Failed to get the installation id", idTask.getException()));
        }
        if (!tokenTask.isSuccessful()) {
            return Tasks.forException(new IllegalStateException("Failed to get the installation token", tokenTask.getException()));
        }
        // Reached only when both tasks succeeded. open gets the id first, then the token.
        return Tasks.forResult(fetcher.server.open(idTask.getResult(), tokenTask.getResult()));
    }
}
