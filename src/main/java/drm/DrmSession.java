package drm;

/**
 * A DRM session whose failure, if any, is read through getError.
 */
public interface DrmSession {
    // Null while the session has not failed.
    SessionFailure getError();
}
