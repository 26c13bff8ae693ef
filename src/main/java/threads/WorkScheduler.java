/*
 * Tells whether the calling thread is the one running the main looper.
 */
package threads;

import android.os.Looper;

public final class WorkScheduler {
    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
