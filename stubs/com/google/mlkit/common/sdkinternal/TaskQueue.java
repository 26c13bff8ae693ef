// Replaces ML Kit's task queue: it runs the runnables it is given one after another, each on its executor.
package com.google.mlkit.common.sdkinternal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class TaskQueue {
    private Task<Void> last = Tasks.forResult(null);

    public synchronized void b(Runnable runnable, Executor executor) {
        last = last.continueWith(executor, previous -> {
            runnable.run();
            return null;
        });
    }
}
