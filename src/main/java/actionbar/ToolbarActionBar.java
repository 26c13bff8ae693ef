/*
 * Gives a toolbar-backed action bar the holder of its window's callback.
 */
package actionbar;

public final class ToolbarActionBar {
    public final WindowCallbackHolder windowCallback;

    public ToolbarActionBar(WindowCallbackHolder windowCallback) {
        this.windowCallback = windowCallback;
    }
}
