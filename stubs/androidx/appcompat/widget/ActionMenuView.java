// Replaces AppCompat's ActionMenuView: only its item click listener and its menu callback.
package androidx.appcompat.widget;

public class ActionMenuView {
    public actionbar.ActionMenuListener N;
    public menu.MenuModelCallback I;
}
