/*
 * Holds the window's platform callback; ToolbarActionBar reaches it through windowCallback.
 */
package actionbar;

import android.view.Window;

public final class WindowCallbackHolder {
    public final Window.Callback callback;

    public WindowCallbackHolder(Window.Callback callback) {
        this.callback = callback;
    }
}
