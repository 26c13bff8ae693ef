package actionbar;

import android.view.Window;

public final class WindowCallbackHolder {
    public final Window.Callback a;

    public WindowCallbackHolder(Window.Callback a) {
        this.a = a;
    }
}
