// Replaces AppCompat's ActionMenuView: only its item click listener and its menu callback.
package androidx.appcompat.widget;

public class ActionMenuView {
    public n.n_2 N;
    public m.k_2 I;
}
