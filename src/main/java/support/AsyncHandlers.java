package support;

import android.os.Handler;
import android.os.Looper;

// Handler.createAsync exists from API 28; its messages are not held back by sync barriers.
public final class AsyncHandlers {
    public static Handler createAsync(Looper looper) {
        // Throws NoSuchMethodError on devices below API 28.
        return Handler.createAsync(looper);
    }
}
