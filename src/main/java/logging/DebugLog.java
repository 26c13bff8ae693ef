/*
 * Writes debug-level messages to the Android log under the given tag.
 */
package logging;

import android.util.Log;

public final class DebugLog {
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
