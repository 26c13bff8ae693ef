/*
 * An empty interface for extractor inputs that declares no methods.
 */
package extractor;

public interface InputSource {
}
