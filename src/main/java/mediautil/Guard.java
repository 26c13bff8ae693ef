/*
 * Static helpers that pass a state check to util.Checks and write warnings to the Android log.
 */
package mediautil;

import android.util.Log;

public final class Guard {
    public static void checkState(boolean condition) {
        util.Checks.checkState(condition);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
