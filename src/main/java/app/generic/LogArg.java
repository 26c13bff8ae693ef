package app.generic;

/**
 * A value written into a measurement log line; it prints as the value itself.
 */
public final class LogArg {
    private final String value;

    public LogArg(String value) {
        this.value = value;
    }

    /**
     * Returns the value as given, so a null value prints as "null" when concatenated.
     */
    @Override
    public String toString() {
        return value;
    }
}
