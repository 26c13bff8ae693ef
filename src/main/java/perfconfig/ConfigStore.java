package perfconfig;

/**
 * A lazily created, process-wide singleton; getInstance is synchronized, so concurrent first calls
 * still create only one instance.
 */
public final class ConfigStore {
    private static ConfigStore instance;

    private ConfigStore() {
    }

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }
}
