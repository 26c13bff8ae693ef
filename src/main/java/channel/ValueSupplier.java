/*
 * Computes a value on demand; compute may throw any checked exception.
 */
package channel;

public interface ValueSupplier {
    Object compute() throws Exception;
}
