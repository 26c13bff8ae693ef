package measurement;

import android.adservices.measurement.MeasurementManager;

import java.util.ArrayDeque;
import java.util.Queue;

import app.generic.TriggerUri;

/**
 * Registers trigger URIs with the device's attribution service, one at a time.
 * backgroundRestricted records that the service refused one while the app was in the background.
 */
public final class TriggerRegistry extends Component {
    public boolean backgroundRestricted;
    public boolean registering;
    private final Queue<TriggerUri> pending = new ArrayDeque<>();

    TriggerRegistry(MeasurementHub hub) {
        super(hub);
    }

    public Queue<TriggerUri> pendingTriggers() {
        return pending;
    }

    // The outcome comes back on the worker.
    public void registerNextTrigger() {
        checkOnWorker();
        TriggerUri next = pending.poll();
        if (next == null) {
            return;
        }
        registering = true;
        MeasurementManager.get(hub.context).registerTrigger(next.uri, hub.worker.handler::post, new TriggerOutcome(this, next));
    }
}
