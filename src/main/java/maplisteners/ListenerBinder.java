package maplisteners;

import android.os.Binder;

/**
 * Carries a map listener to the map renderer in a remote call.
 */
public final class ListenerBinder extends Binder {
    public final Object listener;

    /**
     * Keeps the listener as given; the binder adds no behavior of its own.
     */
    public ListenerBinder(Object listener) {
        this.listener = listener;
    }
}
