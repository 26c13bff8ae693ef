package mediautil;

import android.util.Log;

public final class Guard {
    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
