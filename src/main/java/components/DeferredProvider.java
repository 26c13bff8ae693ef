package components;

import handlers.ProviderHandler;
import inject.ValueProvider;

// A provider that is set later, once; until then delegate is EMPTY.
public final class DeferredProvider {
    /**
     * Returns null, so reads before the provider is set see null rather than failing.
     */
    public static final ValueProvider EMPTY = () -> null;

    public ValueProvider delegate = EMPTY;
    public ProviderHandler pendingHandler;

    public DeferredProvider(ProviderHandler pendingHandler) {
        this.pendingHandler = pendingHandler;
    }
}
