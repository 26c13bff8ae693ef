// Replaces AppCompat's Toolbar: only its menu handler and its menu click callback.
package androidx.appcompat.widget;

import android.view.MenuItem;

public class Toolbar {
    // The toolbar's own handler, which sees each menu item before the callback.
    public MenuHandler T;
    public n.Y0_2 V;

    public interface MenuHandler {
        boolean a(MenuItem item);
    }
}
