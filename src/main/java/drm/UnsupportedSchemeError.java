/*
 * A checked exception whose message always says the DRM scheme is unsupported.
 */
package drm;

public final class UnsupportedSchemeError extends Exception {
    public UnsupportedSchemeError() {
        super("DRM scheme not supported");
    }
}
