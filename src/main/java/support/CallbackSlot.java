package support;

/**
 * Holds the listener registered with it, which keeps that listener reachable.
 */
public final class CallbackSlot {
    /**
     * Null until set; nothing in this class clears it.
     */
    public Object callback;
}
