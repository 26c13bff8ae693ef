package actionbar;

// Marks the listener that an action menu view hands its item clicks to.
public interface ActionMenuListener {
}
