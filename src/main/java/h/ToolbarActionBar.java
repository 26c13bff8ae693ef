package h;

public final class ToolbarActionBar {
    public final WindowCallbackHolder b;

    public ToolbarActionBar(WindowCallbackHolder b) {
        this.b = b;
    }
}
