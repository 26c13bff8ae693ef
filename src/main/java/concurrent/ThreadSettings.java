package concurrent;

import android.os.StrictMode;

// What a worker thread applies before running its work; a null policy keeps the current one.
public final class ThreadSettings {
    /**
     * Applied by the worker before its work starts; the value is not range-checked here.
     */
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadSettings(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
