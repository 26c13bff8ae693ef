/*
 * Copies the given entries once into a LinkedHashMap wrapped unmodifiable, so later changes to the
 * source never show and iteration keeps insertion order.
 */
package collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// An insertion-ordered map that never changes after it is built.
public final class FrozenMap extends AbstractMap<Object, Object> {
    public static final FrozenMap EMPTY = new FrozenMap(Collections.emptyMap());

    private final Map<Object, Object> entries;

    public FrozenMap(Map<?, ?> entries) {
        // Copying before wrapping lets the caller keep changing its own map.
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return entries.entrySet();
    }

    @Override
    public FrozenSet keySet() {
        // Builds a new FrozenSet on each call, copying the keys, so each key set is a snapshot.
        return new FrozenSet(entries.keySet());
    }
}
