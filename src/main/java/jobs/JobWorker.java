package jobs;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * Drains a job service's queued work on a background thread (TaskRunner kind 3), then reports back
 * on the main thread (kind 2).
 */
public final class JobWorker {
    public final io.flutter.plugins.firebase.messaging.a_2 service;
    /**
     * Bound to the main looper, so anything posted to it runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public JobWorker(io.flutter.plugins.firebase.messaging.a_2 service) {
        this.service = service;
    }

    public void start() {
        // The work runs on the shared AsyncTask pool, off the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new tasks.TaskRunner(this, 3));
    }
}
