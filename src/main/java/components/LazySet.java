package components;

import java.util.HashSet;
import java.util.Set;

import inject.ValueProvider;

// A set filled from providers; they are queued until the set exists. Guarded by its monitor.
public final class LazySet {
    public Set<Object> actualSet;
    /**
     * Providers wait here until actualSet exists; touch both only while holding the monitor.
     */
    public final Set<ValueProvider> providers = new HashSet<>();
}
