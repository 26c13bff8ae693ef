// Replaces AppCompat's Toolbar: only its menu handler, its menu click callback and its overflow menu.
package androidx.appcompat.widget;

import android.view.MenuItem;

public class Toolbar {
    // The toolbar's own handler, which sees each menu item before the callback.
    public MenuHandler T;
    public actionbar.MenuItemCallback V;
    public boolean overflowShown;

    // Shows the overflow menu; the toolbar posts this after it lays out its menu.
    public boolean u() {
        // This always reports the overflow as shown. AppCompat's Toolbar returns false when it has
        // no menu view.
        overflowShown = true;
        return true;
    }

    public interface MenuHandler {
        boolean a(MenuItem item);
    }
}
