package actionbar;

// Marks the callback that a toolbar hands the menu items its own handler did not take.
public interface MenuItemCallback {
}
