package util;

import android.os.Handler;
import android.os.Looper;

public final class CommonUtil {

    // Long.MIN_VALUE + 1 marks an unset time and passes through both conversions unchanged.
    public static long usToMs(long us) {
        // Integer division truncates toward zero: 1999 us gives 1 ms, and -1999 gives -1.
        return us == -9223372036854775807L ? us : us / 1000;
    }

    public static long msToUs(long ms) {
        return ms == -9223372036854775807L ? ms : ms * 1000;
    }

    // A null looper means the current thread's, or the main one when the thread has none.
    public static Handler createHandler(Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        return new Handler(looper);
    }
}
