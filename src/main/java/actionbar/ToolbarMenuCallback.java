package actionbar;

// Hands a toolbar's menu item clicks to its action bar's window callback.
public final class ToolbarMenuCallback implements actionbar.MenuItemCallback {
    public final actionbar.ToolbarActionBar a;

    public ToolbarMenuCallback(actionbar.ToolbarActionBar a) {
        this.a = a;
    }
}
