package perf;

import android.content.SharedPreferences;

// Firebase Performance's own preferences, opened once a context is known.
public final class PerfPreferences {
    /**
     * Null until a context is known and the preferences are opened.
     */
    public SharedPreferences sharedPreferences;
}
