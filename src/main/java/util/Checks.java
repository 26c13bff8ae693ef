/*
 * Precondition checks: a false value throws IllegalArgumentException or IllegalStateException,
 * with no message.
 */
package util;

public final class Checks {
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
