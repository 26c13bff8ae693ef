/*
 * Throws NullPointerException with the message "null reference" on null; otherwise returns
 * quietly.
 */
package checks;

public final class Guard {
    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
