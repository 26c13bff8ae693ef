package setup;

/**
 * How the app started the measurement runtime; the upload controller's start takes it.
 */
public final class SetupOptions {
}
