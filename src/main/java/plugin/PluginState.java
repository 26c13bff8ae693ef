package plugin;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A plugin's per-app state: its instances by app name and the executor its calls run on.
 */
public final class PluginState {
    public static final HashMap<String, PluginState> instances = new HashMap<>();

    /**
     * One thread per app, so that app's calls run in the order sent.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void shutdown() {
        executor.shutdown();
    }
}
