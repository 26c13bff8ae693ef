package realtime;

import java.util.Date;

// The realtime fetch's failures in a row and the time before which no fetch may start.
public final class BackoffState {
    public final int failures;
    public final Date retryAfter;

    /**
     * With nothing stored, this holds 0 failures and retryAfter at epoch 0.
     */
    public BackoffState(int failures, Date retryAfter) {
        this.failures = failures;
        this.retryAfter = retryAfter;
    }
}
