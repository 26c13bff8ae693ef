package models;

import java.util.HashMap;

/**
 * The model managers, by the class of model they manage.
 */
public final class ModelRegistry {
    public final HashMap<Class<?>, translation.ModelManager> managers = new HashMap<>();

    public translation.ModelManager managerFor(Class<?> modelClass) {
        // Null when no manager was put for that model class.
        return managers.get(modelClass);
    }
}
