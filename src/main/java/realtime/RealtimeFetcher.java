package realtime;

import clocks.DefaultClock;

import ids.IdClient;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tasks.TaskRunner;

// Connects to the realtime config server while someone listens (TaskRunner kinds above 26), backing off
// after failures.
public final class RealtimeFetcher {
    public static final int FETCH_KIND = 27;
    public final FetchMetadata metadata;
    public final DefaultClock clock = new DefaultClock();
    public final IdClient idSource;
    public final ScheduledExecutorService executor;
    public final ConfigServer server;
    public boolean listening;

    public RealtimeFetcher(FetchMetadata metadata, IdClient idSource, ScheduledExecutorService executor, ConfigServer server) {
        this.metadata = metadata;
        this.idSource = idSource;
        this.executor = executor;
        this.server = server;
    }

    public boolean isActive() {
        // False once the executor is shut down, even while still listening.
        return listening && !executor.isShutdown();
    }

    // Runs the fetch again once the backoff window has passed.
    public void retryLater() {
        // A retry time already past gives a negative wait, which is clamped so the fetch runs at
        // once.
        long wait = metadata.getBackoff().retryAfter.getTime() - System.currentTimeMillis();
        // Scheduled as kind 27, so TaskRunner starts the fetch again.
        executor.schedule(new TaskRunner(this, FETCH_KIND), Math.max(0L, wait), TimeUnit.MILLISECONDS);
    }
}
