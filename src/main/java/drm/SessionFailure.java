/*
 * A DRM session error that carries a numeric code and its cause.
 */
package drm;

public final class SessionFailure extends Exception {
    public final int errorCode;

    public SessionFailure(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
