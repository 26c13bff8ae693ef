package work;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;

// Task sources still waiting to complete; lock guards the set.
public final class PendingTasks {
    public final Object lock = new Object();
    /**
     * Hold lock while touching sources, since HashSet itself is not synchronized.
     */
    public final HashSet<TaskCompletionSource> sources = new HashSet<>();
}
