/*
 * Maps identifiers to instances and back with two maps that are updated together under the
 * object's lock.
 */
package webview;

import java.util.HashMap;
import java.util.IdentityHashMap;

/**
 * The instances shared with the Dart side, by identifier and back.
 */
public final class InstanceTracker {
    private final HashMap<Long, Object> instances = new HashMap<>();
    /**
     * The reverse lookup goes by identity, not equals, so two equal objects keep separate
     * identifiers.
     */
    private final IdentityHashMap<Object, Long> identifiers = new IdentityHashMap<>();

    public synchronized void add(Object instance, long identifier) {
        instances.put(identifier, instance);
        identifiers.put(instance, identifier);
    }

    public synchronized Object lookup(Long identifier) {
        return instances.get(identifier);
    }

    public synchronized Long getIdentifier(Object instance) {
        return identifiers.get(instance);
    }
}
