package callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;

import realtime.RealtimeFetcher;

// Ends a realtime fetch: an HTTP 200 clears the backoff; a failure or any other answer backs off and retries.
public final class FetchCompletion implements Continuation<List<Task<?>>, Void> {
    private final RealtimeFetcher fetcher;
    private final Task<Integer> fetchTask;

    // Only kind 17, the realtime fetch completion, is used.
    public FetchCompletion(int kind, RealtimeFetcher fetcher, Task<Integer> fetchTask) {
        this.fetcher = fetcher;
        this.fetchTask = fetchTask;
    }

    /**
     * The done list is not read; fetchTask alone decides the outcome.
     */
    @Override
    public Void then(Task<List<Task<?>>> done) {
        // isSuccessful is checked first because getResult on a failed task throws. The == unboxes,
        // so a null result throws NullPointerException.
        if (fetchTask.isSuccessful() && fetchTask.getResult() == 200) {
            fetcher.metadata.reset();
        } else {
            // The failure time is recorded before retryLater runs.
            fetcher.metadata.recordFailure(System.currentTimeMillis());
            fetcher.retryLater();
        }
        return null;
    }
}
