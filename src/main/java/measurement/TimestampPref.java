package measurement;

import android.content.SharedPreferences;

/**
 * A time in ms kept in the preferences; 0 when none was saved.
 */
public final class TimestampPref {
    private final SharedPreferences prefs;
    private final String key;

    TimestampPref(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public long get() {
        // A stored 0 reads the same as nothing saved.
        return prefs.getLong(key, 0L);
    }

    public void set(long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
