package app.generic;

import measurement.MeasurementHub;
import measurement.TriggerRegistry;

/**
 * Trigger registry work run on the hub's worker after a delay; kind 1, the only one used,
 * registers the next trigger.
 */
public final class DelayedTask implements Runnable {
    private final TriggerRegistry registrar;
    private final MeasurementHub runtime;

    /**
     * kind is not stored, so every instance behaves the same.
     */
    public DelayedTask(TriggerRegistry registrar, MeasurementHub runtime, int kind) {
        this.registrar = registrar;
        this.runtime = runtime;
    }

    public void schedule(long delayMillis) {
        // Cancels first, so scheduling again replaces a pending run instead of queueing a second.
        cancel();
        runtime.worker.handler.postDelayed(this, delayMillis);
    }

    public void cancel() {
        // removeCallbacks matches this instance, so other tasks' posts stay queued.
        runtime.worker.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        registrar.registerNextTrigger();
    }
}
