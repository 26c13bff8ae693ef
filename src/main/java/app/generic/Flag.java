/*
 * Holds a keyed setting whose value comes from an optional Supplier and falls back to a default.
 * Resolution prefers an explicit override, then the default when FlagEnvironment.current is null.
 * On the main thread it only reads the per-flag cache. On a worker thread it first refreshes the
 * cache of every flag in FlagRegistry.flags, then fetches its own value straight from its
 * supplier. The static LOCK is shared by all flags and guards each cache write and the main-thread
 * cache read.
 */
package app.generic;

public final class Flag {
    public static final Object LOCK = new Object();
    public final Supplier supplier;
    public final Object defaultValue;
    public final Object refreshLock = new Object();
    /**
     * Written only by the refresh loop in resolve, possibly from another flag's call, and read
     * without fetching on the main thread; volatile so those reads see the latest write.
     */
    public volatile Object cachedValue = null;
    public final String key;

    public Flag(String key, Object defaultValue, Supplier supplier) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.supplier = supplier;
    }

    public final Object resolve(Object override) {
        synchronized (this.refreshLock) {}
        if (override != null) {
            return override;
        } else if (FlagEnvironment.current == null) {
            return this.defaultValue;
        } else {
            synchronized (LOCK) {
                // Main-thread callers never trigger a supplier call; before any worker-thread
                // refresh has stored a non-null value they get defaultValue.
                if (threads.WorkScheduler.isOnMainThread()) {
                    if (this.cachedValue == null) {
                        return this.defaultValue;
                    } else {
                        return this.cachedValue;
                    }
                }
            }

            // A SecurityException from any supplier stops the whole refresh, leaving later flags
            // with their previous cache. An IllegalStateException only clears that one flag's
            // cache to null.
            try {
                for (Flag flag : FlagRegistry.flags) {
                    if (threads.WorkScheduler.isOnMainThread()) {
                        throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                    } else {
                        Object fetched = null;

                        try {
                            Supplier supplier = flag.supplier;
                            if (supplier != null) {
                                fetched = supplier.fetchValue();
                            }
                        } catch (IllegalStateException ignored) {
                        }

                        synchronized (LOCK) {
                            flag.cachedValue = fetched;
                        }
                    }
                }
            } catch (SecurityException ignored) {
            }

            // The returned value is fetched fresh rather than read from the cache just filled, and
            // a supplier returning null makes resolve return null.
            try {
                Supplier supplier = this.supplier;
                if (supplier != null) {
                    return supplier.fetchValue();
                }
            } catch (SecurityException | IllegalStateException ignored) {
            }

            return this.defaultValue;
        }
    }
}
