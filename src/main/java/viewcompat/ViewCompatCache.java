package viewcompat;

import java.util.WeakHashMap;

// Per-view state that must not keep its views alive.
public final class ViewCompatCache {
    public static final WeakHashMap<Object, Object> cache = new WeakHashMap<>();
}
