/*
 * A boolean flag kept in shared preferences under one key; get reads false when nothing was saved,
 * and set writes it asynchronously through apply.
 */
package measurement;

import android.content.SharedPreferences;

public final class BooleanPref {
    private final SharedPreferences prefs;
    private final String key;

    BooleanPref(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public boolean get() {
        return prefs.getBoolean(key, false);
    }

    public void set(boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
