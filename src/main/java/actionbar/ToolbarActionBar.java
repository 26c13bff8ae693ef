package actionbar;

public final class ToolbarActionBar {
    public final actionbar.WindowCallbackHolder b;

    public ToolbarActionBar(actionbar.WindowCallbackHolder b) {
        this.b = b;
    }
}
