/*
 * An immutable record of an installation's id, status, tokens, token lifetime, token creation time
 * in seconds, and error text.
 */
package installations;

// The persisted state of an app installation; status is a code from 1 to 5.
public final class InstallationRecord {
    public final String fid;
    public final int status;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    /**
     * The values are stored exactly as given, and nothing checks that status falls between 1 and
     * 5.
     */
    public InstallationRecord(String fid, int status, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
        this.fid = fid;
        this.status = status;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }
}
