package mlkit;

import java.lang.ref.Cleaner;

// Watches guarded objects and tells their guards when one is collected.
public final class GuardRegistry {
    /**
     * Cleaner.create starts its own daemon thread, and cleanups run on it.
     */
    public final Cleaner cleaner = Cleaner.create();
}
