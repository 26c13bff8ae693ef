package measurement;

import android.util.Log;

/**
 * One level of the measurement log; values follow the message as "message: value, value".
 */
public final class LogChannel {
    private final int priority;

    LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        // Every level logs under the tag "FA".
        Log.println(priority, "FA", message);
    }

    public void logValue(Object value, String message) {
        log(message + ": " + value);
    }

    /**
     * For example ("Sent", 1, 2) gives "Sent: 1, 2", and no values give "Sent:".
     */
    public void logValues(String message, Object... values) {
        StringBuilder line = new StringBuilder(message).append(':');
        for (int i = 0; i < values.length; i++) {
            line.append(i == 0 ? " " : ", ").append(values[i]);
        }
        log(line.toString());
    }
}
