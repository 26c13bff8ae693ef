// Replaces Flutter's editable text state: the field's current state and the plugins listening to it.
package io.flutter.plugin.editing;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

public final class e_2 {
    public z5.k_2 state;
    public final ArrayList<i> listeners = new ArrayList<>();
    private final View view;

    public e_2(z5.k_2 state, View view) {
        this.state = state;
        this.view = view;
    }

    public void a(i listener) {
        listeners.add(listener);
    }

    public void e(i listener) {
        listeners.remove(listener);
    }

    // Takes the new state and tells the input method its selection and composing region.
    public void f(z5.k_2 state) {
        this.state = state;
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .updateSelection(view, state.b, state.c, state.d, state.e);
    }
}
