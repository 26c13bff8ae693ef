package service;

import java.util.HashMap;

/**
 * A plugin whose service keeps no per-app state to reset; its instances by app name.
 */
public final class ServicePlugin {
    /**
     * Keyed by app name and shared by every user of this class.
     */
    public static final HashMap<String, ServicePlugin> instances = new HashMap<>();
}
