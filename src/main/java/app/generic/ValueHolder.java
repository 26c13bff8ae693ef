package app.generic;

public final class ValueHolder implements drm.DrmSession {
    public final Object value;
    public final int kind;

    public ValueHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    // Kind 24 is a DRM session that failed before it opened; value holds its failure.
    @Override
    public drm.SessionFailure getError() {
        // Other kinds report no error, whatever value holds. Kind 24 with a non-failure value
        // throws ClassCastException.
        return kind == 24 ? (drm.SessionFailure) value : null;
    }
}
