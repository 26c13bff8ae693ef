package drm;

public interface SessionHandle {
    // The handle for content that needs no DRM session; releasing it does nothing.
    SessionHandle NONE = () -> {
    };

    void release();
}
