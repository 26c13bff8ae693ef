package core;

import java.util.HashMap;

/**
 * The core plugin's registry: the initialized apps by name.
 */
public final class CorePlugin {
    /**
     * A plain HashMap, so callers must lock on it, as FirebaseAppHolder does.
     */
    public static final HashMap<String, firebase.FirebaseAppHolder> instances = new HashMap<>();
}
