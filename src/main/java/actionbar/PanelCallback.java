package actionbar;

import android.view.Menu;
import android.view.View;

// Fills and prepares a panel's menu; false from either leaves the panel without one.
public interface PanelCallback {
    /**
     * featureId is the window feature whose panel the menu belongs to.
     */
    boolean onCreatePanelMenu(int featureId, Menu menu);

    boolean onPreparePanel(int featureId, View view, Menu menu);
}
