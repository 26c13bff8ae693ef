package h;

// Hands a toolbar's menu item clicks to its action bar's window callback.
public final class G_2 implements n.Y0_2 {
    public final ToolbarActionBar a;

    public G_2(ToolbarActionBar a) {
        this.a = a;
    }
}
