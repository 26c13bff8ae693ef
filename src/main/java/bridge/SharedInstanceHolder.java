package bridge;

/**
 * The process-wide instance that TaggedCallback.sharedInstance keeps.
 */
public final class SharedInstanceHolder {
}
