package handlers;

// Waits on a deferred provider; DispatchRunnable kind 6 requires one to be pending when it sets it
// and hands it the provider.
public interface ProviderHandler {
    void handle(inject.ValueProvider provider);
}
