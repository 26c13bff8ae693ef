// Replaces the fragment manager's view model, which keeps a fragment's state across configuration changes.
package androidx.fragment.app;

public final class m0_2 extends androidx.lifecycle.S {
    public final boolean savesStateAutomatically;

    public m0_2(boolean savesStateAutomatically) {
        this.savesStateAutomatically = savesStateAutomatically;
    }
}
