/*
 * Owns a single GuardRegistry, created together with the factory.
 */
package mlkit;

public final class GuardFactory {
    public final GuardRegistry registry = new GuardRegistry();
}
