// Replaces Flutter's text input plugin: the state it keeps for the text field being edited.
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class i {
    public final View a;
    public final InputMethodManager b;
    // The client being edited: a is 1 for none, 2 for a framework client, 3 for a platform view.
    public input.InputTarget e = new input.InputTarget(1, 0);
    public z5.i f;
    public e_2 h;
    // Set while the input method must be restarted at the next state update.
    public boolean i;
    // The field's bounds in pixels.
    public Rect m;
    // The last state sent to the input method.
    public z5.k_2 o;
    // Set while a platform view's input connection is locked.
    public boolean p;

    public i(View a) {
        this.a = a;
        b = (InputMethodManager) a.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        h = new e_2(null, a);
        h.a(this);
    }

    public void d() {
        e = new input.InputTarget(1, 0);
    }

    // A field without autofill settings is kept out of autofill.
    public void e(z5.i configuration) {
        if (Build.VERSION.SDK_INT >= 26) {
            a.setImportantForAutofill(configuration.j == null ? View.IMPORTANT_FOR_AUTOFILL_NO : View.IMPORTANT_FOR_AUTOFILL_AUTO);
        }
    }
}
