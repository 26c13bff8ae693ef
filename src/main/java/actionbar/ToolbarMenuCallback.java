package actionbar;

// Hands a toolbar's menu item clicks to its action bar's window callback.
public final class ToolbarMenuCallback implements MenuItemCallback {
    public final ToolbarActionBar actionBar;

    /**
     * The action bar whose window callback gets the clicks.
     */
    public ToolbarMenuCallback(ToolbarActionBar actionBar) {
        this.actionBar = actionBar;
    }
}
