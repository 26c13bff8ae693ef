package menu;

import android.view.MenuItem;

/**
 * Hears a menu's item selections and changes.
 */
public interface MenuModelCallback {
    boolean dispatchMenuItem(MenuModel menu, MenuItem item);

    /**
     * Takes the changed menu itself, so one callback can serve several menus.
     */
    void onMenuChanged(MenuModel menu);
}
