package subscriptions;

import java.util.HashMap;

/**
 * The listener registrations a plugin holds, by their identifier.
 */
public final class ListenerRegistry {
    /**
     * Untyped keys and values, with one value per identifier.
     */
    public final HashMap<Object, Object> listeners = new HashMap<>();
}
