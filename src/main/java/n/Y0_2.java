package n;

// Marks the callback that a toolbar hands the menu items its own handler did not take.
public interface Y0_2 {
}
