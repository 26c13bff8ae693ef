/*
 * A checked exception carrying only a message, so callers must declare or catch it.
 */
package auth;

public final class AuthFailure extends Exception {
    public AuthFailure(String message) {
        super(message);
    }
}
