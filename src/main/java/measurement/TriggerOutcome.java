package measurement;

import android.os.OutcomeReceiver;

import app.generic.TriggerUri;

public final class TriggerOutcome implements OutcomeReceiver<Object, Exception> {
    private final TriggerRegistry registry;
    private final TriggerUri trigger;

    TriggerOutcome(TriggerRegistry registry, TriggerUri trigger) {
        this.registry = registry;
        this.trigger = trigger;
    }

    @Override
    public void onResult(Object result) {
        registry.registering = false;
        registry.registerNextTrigger();
    }

    // Kept for a later try.
    @Override
    public void onError(Exception error) {
        registry.registering = false;
        registry.pendingTriggers().add(trigger);
    }
}
