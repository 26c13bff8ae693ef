package measurement;

import android.os.Handler;

import timing.ActivityTimer;

/**
 * Records engagement when the timer has run for its whole period without a pause.
 */
public final class TimerCallback implements Runnable {
    private final ActivityTimer timer;
    private final Handler handler;

    public TimerCallback(ActivityTimer timer, Handler handler) {
        this.timer = timer;
        this.handler = handler;
    }

    /**
     * Posting again while one is pending adds a second run; cancel removes all of them.
     */
    public void schedule(long delayMillis) {
        handler.postDelayed(this, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Elapsed realtime keeps counting through deep sleep, unlike uptime.
        timer.update(android.os.SystemClock.elapsedRealtime(), false, false);
    }
}
