package registrar;

import java.util.Set;

// Binds a type to every instance registered for it.
public final class ClassBinding {
    public final Class<?> type;
    public final Set<Object> instances;

    /**
     * The set is kept as passed, so later changes to it show here.
     */
    public ClassBinding(Class<?> type, Set<Object> instances) {
        this.type = type;
        this.instances = instances;
    }
}
