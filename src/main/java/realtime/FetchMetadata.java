package realtime;

import android.content.SharedPreferences;

import java.util.Date;

// The realtime fetch's backoff, kept in preferences.
public final class FetchMetadata {
    private final SharedPreferences prefs;

    public FetchMetadata(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public BackoffState getBackoff() {
        // Missing keys read as no failures and a retry time in the past.
        return new BackoffState(prefs.getInt("realtime_failures", 0), new Date(prefs.getLong("realtime_retry_after", 0L)));
    }

    // The wait doubles with each failure in a row, from one minute up to 64.
    public void recordFailure(long now) {
        // On the third failure, 60,000 << 2 = 240,000 ms, four minutes; from the seventh on, the
        // wait stays 64 minutes.
        int failures = getBackoff().failures + 1;
        prefs.edit().putInt("realtime_failures", failures)
                .putLong("realtime_retry_after", now + (60_000L << Math.min(failures - 1, 6))).apply();
    }

    public void reset() {
        prefs.edit().remove("realtime_failures").remove("realtime_retry_after").apply();
    }
}
