/*
 * Carries a single token string, set at construction and never changed.
 */
package authmodel;

public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
