/*
 * Supplies an engine object for an algorithm name and a provider.
 */
package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public interface EngineSource {
    Object getEngine(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
