package measurement;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-app settings that override the measurement flags, keyed "package/flag key".
 */
public final class ConfigProvider {
    public final Map<String, String> settings = new HashMap<>();

    /**
     * A null package name makes the key "null/" followed by the flag key.
     */
    String get(String packageName, String key) {
        return settings.get(packageName + "/" + key);
    }
}
