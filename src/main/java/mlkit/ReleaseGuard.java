package mlkit;

import com.google.android.gms.internal.mlkit_common.zzsh;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs an owner's close action once, however often close is called; an owner that is collected
 * without being closed is reported to the log.
 */
public final class ReleaseGuard {
    private final AtomicBoolean closed = new AtomicBoolean();
    private final Runnable closeAction;

    public ReleaseGuard(Object owner, GuardRegistry registry, Runnable closeAction, zzsh log) {
        this.closeAction = closeAction;
        // The cleanup must not reach the owner, or the owner would never be collected.
        AtomicBoolean closed = this.closed;
        // The name is taken now because the cleanup cannot touch the owner later.
        String name = owner.getClass().getSimpleName();
        registry.cleaner.register(owner, () -> {
            // An owner closed before collection is collected without a log line.
            if (!closed.get()) {
                log.zza(name + " was not closed");
            }
        });
    }

    public void close() {
        // compareAndSet lets only the first close run the action, even across threads.
        if (closed.compareAndSet(false, true)) {
            closeAction.run();
        }
    }
}
