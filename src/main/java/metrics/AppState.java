package metrics;

// The app state a metric was measured in.
public enum AppState {
    /**
     * The only constant, so any non-null state is this one.
     */
    FOREGROUND_BACKGROUND
}
