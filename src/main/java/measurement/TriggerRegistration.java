package measurement;

import app.generic.DelayedTask;

/**
 * Started on a thread of its own by TaskRunner kind 11; kind 3, the only one used, hands the
 * registration back to the worker.
 */
public final class TriggerRegistration implements Runnable {
    private final TriggerRegistry triggers;

    public TriggerRegistration(TriggerRegistry triggers, int kind) {
        this.triggers = triggers;
    }

    @Override
    public void run() {
        // Posted because this runs on its own thread and the registry must be driven from the
        // worker.
        triggers.hub.worker.post(new DelayedTask(triggers, triggers.hub, 1));
    }
}
