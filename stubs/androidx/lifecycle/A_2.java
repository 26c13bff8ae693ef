// Replaces AndroidX's LiveData: a value set on the main thread, or posted from any thread and set there later.
package androidx.lifecycle;

import android.os.Looper;

public class A_2 {
    // Marks that no posted value is waiting.
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public Object value;

    public void j(Object value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot set the value off the main thread");
        }
        // AppCompat's LiveData also dispatches the new value to observers. This class only stores
        // it.
        this.value = value;
    }
}
