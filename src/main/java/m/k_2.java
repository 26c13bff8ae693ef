package m;

import android.view.MenuItem;

/**
 * Hears a menu's item selections and changes.
 */
public interface k_2 {
    boolean dispatchMenuItem(menu.MenuModel menu, MenuItem item);

    void onMenuChanged(menu.MenuModel menu);
}
