package menu;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

/**
 * A menu whose change notifications can be paused while it is rebuilt.
 */
public class MenuModel extends MenuBuilder {
    public MenuModel(Context context) {
        super(context);
    }

    /**
     * Pair each call with resumeUpdates, or item changes stay undelivered.
     */
    public void pauseUpdates() {
        stopDispatchingItemsChanged();
    }

    public void resumeUpdates() {
        startDispatchingItemsChanged();
    }
}
