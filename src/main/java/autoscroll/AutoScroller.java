package autoscroll;

import android.view.View;
import android.widget.ListView;

// Scrolls a list while a drag rests near its edge; TaskRunner kind 5 runs one step per animation frame.
public final class AutoScroller {
    public final ListView listView;
    public final View view;
    public final ScrollAnimation animation = new ScrollAnimation();
    public boolean running;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(ListView listView) {
        this.listView = listView;
        // view and listView are the same object, held under both types.
        this.view = listView;
    }

    // Animates only while the list can still move the way the animation scrolls.
    public boolean shouldAnimate() {
        // signum gives -1 for up, 1 for down and 0 for no speed, so a zero deltaY never animates.
        int direction = (int) Math.signum(animation.deltaY);
        return direction != 0 && listView.canScrollList(direction);
    }
}
