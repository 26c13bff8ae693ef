/*
 * Runs one activity lifecycle transition for a SessionTracker at the stored timestamp: kind 0
 * handles a resume, and any other kind handles a pause. A pause builds a BackgroundEvent, stores
 * it in the tracker's pauseWork and posts it on the owner's handler. A later resume removes that
 * stored event from the handler, clears both the persisted and in-memory background flags, and may
 * restart the activity timer at the resume time. The resume path can also retry trigger
 * registration and record the wall-clock resume time. Both paths call the tracker's worker and
 * initialization checks before reading hub state.
 */
package app.generic;

import measurement.BackgroundEvent;
import measurement.EventLog;
import measurement.MeasurementHub;
import measurement.PersistedState;
import measurement.ServiceConfig;
import measurement.SessionTracker;
import measurement.TimerCallback;
import measurement.TriggerRegistry;

import timing.ActivityTimer;

/**
 * The three fields are fixed at construction, and kind alone selects the branch in run().
 */
public final class ActivityLifecycleTask implements Runnable {
    public final int kind;
    public final long timestamp;
    public final SessionTracker owner;

    public ActivityLifecycleTask(SessionTracker owner, long timestamp, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only kind 0 is a resume; every other value, including negative ones, takes the pause
        // branch.
        switch (this.kind) {
            case 0: {
                SessionTracker tracker = this.owner;
                // The worker and initialization checks come before any hub, config or timer field
                // is read, in both branches.
                tracker.checkOnWorker();
                tracker.checkInitialized();
                MeasurementHub hub = tracker.hub;
                EventLog logger = hub.log;
                MeasurementHub.requireStarted(logger);
                long time = this.timestamp;
                logger.verbose.logValue(Long.valueOf(time), "Activity resumed, time");
                Flag resumeFlag = FlagRegistry.restartTimerOnResume;
                ServiceConfig config = hub.config;
                boolean enabled = config.isEnabled(null, resumeFlag);
                ActivityTimer timer = tracker.timer;
                // A label lets the case where the flag is disabled, config.stopsTimerOnPause() is false and no
                // settings flag is set skip the timer reset. Otherwise the timer restarts from the
                // resume time.
                resetTimer:
                {
                    // With the flag on, the timer resets only when config stops the timer on pause
                    // or the tracker's in-memory inBackground is set. With it off,
                    // stopsTimerOnPause() still forces a reset, and otherwise the persisted
                    // backgrounded value decides instead of the in-memory one.
                    if (enabled) {
                        if (config.stopsTimerOnPause() || tracker.inBackground) {
                            ((SessionTracker) timer.tracker).checkOnWorker();
                            ((TimerCallback) timer.callback).cancel();
                            // Both timer fields get the same resume time, so a resume at 5000
                            // leaves startedAt and recordedAt both at 5000.
                            timer.startedAt = time;
                            timer.recordedAt = time;
                        }
                    } else {
                        if (!config.stopsTimerOnPause()) {
                            PersistedState settings = hub.state;
                            MeasurementHub.requireInitialized(settings);
                            if (!settings.backgrounded.get()) {
                                break resetTimer;
                            }
                        }
                        ((SessionTracker) timer.tracker).checkOnWorker();
                        ((TimerCallback) timer.callback).cancel();
                        timer.startedAt = time;
                        timer.recordedAt = time;
                    }
                }
                // The resume undoes the pause branch: if a BackgroundEvent is stored in
                // pauseWork.pending, it is removed from the owner's handler.
                support.PendingWork pauseWork = tracker.pauseWork;
                SessionTracker pauseWorkOwner = (SessionTracker) pauseWork.owner;
                pauseWorkOwner.checkOnWorker();
                BackgroundEvent pending = (BackgroundEvent) pauseWork.pending;
                if (pending != null) {
                    pauseWorkOwner.handler.removeCallbacks(pending);
                }
                MeasurementHub pauseWorkHub = pauseWorkOwner.hub;
                PersistedState storage = pauseWorkHub.state;
                MeasurementHub.requireInitialized(storage);
                // The persisted backgrounded flag and the owner's inBackground field are both
                // cleared, so later timer decisions see the foreground state.
                storage.backgrounded.set(false);
                pauseWorkOwner.checkOnWorker();
                pauseWorkOwner.inBackground = false;
                // Trigger registration is retried only when the retry flag is on and the registry
                // reports backgroundRestricted. requireActive is called again right before
                // registerNextTrigger.
                Flag foregroundFlag = FlagRegistry.foregroundTriggerRetry;
                if (pauseWorkHub.config.isEnabled(null, foregroundFlag)) {
                    TriggerRegistry registrar = pauseWorkHub.triggers;
                    MeasurementHub.requireActive(registrar);
                    if (registrar.backgroundRestricted) {
                        EventLog retryLogger = pauseWorkHub.log;
                        MeasurementHub.requireStarted(retryLogger);
                        retryLogger.verbose.log("Retrying trigger URI registration in foreground");
                        MeasurementHub.requireActive(registrar);
                        registrar.registerNextTrigger();
                    }
                }
                measurement.ResumeRecorder recorder = tracker.resumeRecorder;
                SessionTracker recorderOwner = (SessionTracker) recorder.owner;
                recorderOwner.checkOnWorker();
                MeasurementHub recorderHub = recorderOwner.hub;
                // The resume is recorded with System.currentTimeMillis(), not the task timestamp,
                // and only while collection is enabled. Calling getClass() on the clock throws if
                // the clock is null, before the time is read.
                if (recorderHub.isCollectionEnabled()) {
                    recorderHub.clock.getClass();
                    recorder.record(System.currentTimeMillis());
                }
                return;
            }
            default: {
                // The pause branch repeats the same worker and initialization checks before
                // logging the pause time.
                SessionTracker tracker = this.owner;
                tracker.checkOnWorker();
                tracker.checkInitialized();
                MeasurementHub hub = tracker.hub;
                EventLog logger = hub.log;
                MeasurementHub.requireStarted(logger);
                long time = this.timestamp;
                logger.verbose.logValue(Long.valueOf(time), "Activity paused, time");
                support.PendingWork pauseWork = tracker.pauseWork;
                SessionTracker pauseWorkOwner = (SessionTracker) pauseWork.owner;
                pauseWorkOwner.hub.clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // The event carries both the current wall-clock time and the pause timestamp,
                // which can differ when the task runs later than the pause it reports.
                BackgroundEvent pending = new BackgroundEvent(pauseWork, currentTimeMillis, time);
                pauseWork.pending = pending;
                // Pause work is deferred 2000 ms and stored in pauseWork.pending, so a resume within
                // that window can cancel it.
                pauseWorkOwner.handler.postDelayed(pending, 2000L);
                // Only the timer callback is cancelled here; startedAt and recordedAt keep their
                // values until a resume rewrites them.
                if (hub.config.stopsTimerOnPause()) {
                    ((TimerCallback) tracker.timer.callback).cancel();
                }
                return;
            }
        }
    }
}
