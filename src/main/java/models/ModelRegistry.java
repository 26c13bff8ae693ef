package models;

import java.util.HashMap;

/**
 * The model managers, by the class of model they manage.
 */
public final class ModelRegistry {
    public final HashMap<Class<?>, Z4.g_2> managers = new HashMap<>();

    public Z4.g_2 managerFor(Class<?> modelClass) {
        return managers.get(modelClass);
    }
}
