/*
 * Receives the attribution service's result for one trigger registration and either moves the
 * registry on to its next queued trigger or passes the error to the TaggedCallback.
 */
package measurement;

import android.os.OutcomeReceiver;

import app.generic.TaggedCallback;
import app.generic.TriggerUri;

/**
 * The attribution service's answer for one trigger; the callback holds the trigger and registry.
 */
public final class TriggerOutcome implements OutcomeReceiver<Object, Exception> {
    private final TaggedCallback callback;

    TriggerOutcome(TriggerRegistry registry, TriggerUri trigger) {
        callback = new TaggedCallback(trigger, registry, 30, false);
    }

    @Override
    public void onResult(Object result) {
        TriggerRegistry registry = (TriggerRegistry) callback.second;
        callback.syncUriSources();
        // A success resets the retry delay to 1 second and clears registering before asking for
        // the next trigger, because registerNextTrigger returns at once while registering is set.
        registry.retryDelaySeconds = 1;
        registry.registering = false;
        registry.registerNextTrigger();
    }

    @Override
    public void onError(Exception error) {
        callback.handleRegistrationError(error);
    }
}
