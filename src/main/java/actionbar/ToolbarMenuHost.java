package actionbar;

import android.content.Context;
import android.view.Menu;

import menu.MenuModel;

// Hosts the toolbar's menu, made on first use; callback fills it (TaskRunner kind 21 rebuilds it).
public final class ToolbarMenuHost {
    public final PanelCallback callback;
    private final Context context;
    private MenuModel menu;

    public ToolbarMenuHost(Context context, PanelCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Creates the menu on the first call and returns the same one after. The check is
     * unsynchronized, so calls should stay on one thread.
     */
    public Menu getMenu() {
        if (menu == null) {
            menu = new MenuModel(context);
        }
        return menu;
    }
}
