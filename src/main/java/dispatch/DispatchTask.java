package dispatch;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.nl.translate.internal.TranslateJni;

/**
 * A job with a target and a payload; kind 26 releases a translation engine and then completes the
 * payload's task. Other kinds only carry their payload.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The engine is released before the task completes, so waiters see it released. Other
        // kinds do nothing when run.
        if (kind == 26) {
            ((TranslateJni) target).release();
            ((TaskCompletionSource) payload).setResult(null);
        }
    }
}
