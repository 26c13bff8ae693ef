package measurement;

import android.adservices.measurement.MeasurementManager;

import java.util.ArrayDeque;
import java.util.Queue;

import app.generic.DelayedTask;
import app.generic.TriggerUri;

/**
 * Registers trigger URIs with the device's attribution service, one at a time.
 * backgroundRestricted records that the service refused one while the app was in the background;
 * a failed registration is retried by retryTask after retryDelaySeconds.
 */
public final class TriggerRegistry extends Component {
    public boolean backgroundRestricted;
    public boolean registering;
    public int retryDelaySeconds = 1;
    public DelayedTask retryTask;
    /**
     * poll returns null when the queue is empty, and ArrayDeque refuses null entries.
     */
    private final Queue<TriggerUri> pending = new ArrayDeque<>();

    TriggerRegistry(MeasurementHub hub) {
        super(hub);
    }

    /**
     * The live queue; adding to it does not start a registration.
     */
    public Queue<TriggerUri> pendingTriggers() {
        return pending;
    }

    // The outcome comes back on the worker; a registration under way finishes first.
    public void registerNextTrigger() {
        checkOnWorker();
        // One registration at a time; the outcome clears this flag and calls back in.
        if (registering) {
            return;
        }
        TriggerUri next = pending.poll();
        if (next == null) {
            return;
        }
        registering = true;
        // Using the worker's handler as executor delivers the outcome on the worker, where
        // checkOnWorker passes.
        MeasurementManager.get(hub.context).registerTrigger(next.uri, hub.worker.handler::post, new TriggerOutcome(this, next));
    }
}
