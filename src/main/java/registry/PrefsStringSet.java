package registry;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

// The container components take their dependencies from, filled by type.
public final class PrefsStringSet implements components.ComponentLookup {
    private final Map<Class<?>, Set<Object>> byType = new HashMap<>();

    public void add(Class<?> type, Object instance) {
        // LinkedHashSet keeps insertion order, so get returns the first instance added; duplicates
        // are dropped.
        byType.computeIfAbsent(type, t -> new LinkedHashSet<>()).add(instance);
    }

    // The first instance added for the type, or null.
    public Object get(Class<?> type) {
        Set<Object> set = byType.get(type);
        return set == null ? null : set.iterator().next();
    }

    public Set<Object> getSet(Class<?> type) {
        // A read-only view; an unknown type gives an empty set, never null.
        return Collections.unmodifiableSet(byType.getOrDefault(type, Collections.emptySet()));
    }
}
