package widgets;

import android.content.Context;
import android.widget.ListView;

// A popup's list; while a selection update is pending, drawable state changes wait for it.
public final class PopupListView extends ListView {
    public Runnable pendingRunnable;

    public PopupListView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        // Skipped while an update is pending; nothing here replays the skipped change.
        if (pendingRunnable == null) {
            super.drawableStateChanged();
        }
    }
}
