package handlers;

// Waits on a deferred provider; DispatchRunnable kind 6 requires one to be pending when it sets it.
public interface ProviderHandler {
}
