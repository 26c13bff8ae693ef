/*
 * Runs small deferred jobs from several subsystems, such as background measurement, upload setup,
 * model-folder migration, menu rebuilding, auto-scrolling and remote-config fetching, all behind
 * one Runnable. Each instance stores a numeric kind and a single untyped target. run() switches on
 * the kind and casts the target to the type that branch expects, so the pair must match when the
 * runner is built. Some branches reuse the runner: the job-drain branch posts a new kind-2 runner
 * wrapping itself, and the auto-scroll branch reposts itself each animation frame until it stops.
 */
package tasks;

import mapsapi.RemoteCallException;

import timing.ActivityTimer;

import refresh.RefreshJob;

import jobqueue.WorkItem;
import jobqueue.WorkQueue;

import measurement.BackgroundEvent;
import measurement.CacheStore;
import measurement.ConfigProvider;
import measurement.ConnectionCallback;
import measurement.ConnectorCall;
import measurement.ConnectorTask;
import measurement.ControllerModule;
import measurement.ControllerState;
import measurement.EventLog;
import app.generic.Flag;
import app.generic.FlagRegistry;
import measurement.MeasurementHub;
import measurement.MetadataStore;
import measurement.PersistedState;
import measurement.PlatformUtils;
import measurement.ServiceConfig;
import measurement.ServiceConnector;
import measurement.ServiceRequest;
import measurement.SessionTracker;
import measurement.SignOutTask;
import app.generic.TaggedCallback;
import measurement.TimerCallback;
import measurement.TimestampPref;
import measurement.TriggerRegistration;
import measurement.TriggerRegistry;
import measurement.UploadController;
import measurement.UploadJobs;
import measurement.UploadStore;
import measurement.UploadTrigger;
import measurement.WorkerThread;

import translation.LegacyModelMigrator;
import translation.LanguageNames;
import translation.TranslatorImpl;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.A_2;

import com.google.android.gms.common.api.internal.G_2;
import com.google.android.gms.common.api.internal.N_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import menu.MenuModel;

import widgets.PopupListView;

import actionbar.PanelCallback;
import actionbar.ToolbarMenuHost;
import autoscroll.AutoScroller;
import autoscroll.ScrollAnimation;
import binding.BindingHolder;
import callbacks.FetchCompletion;
import connection.ConnectionStatus;
import continuations.FetchContinuation;
import dispatch.DispatchTask;
import drawables.ProgressDrawable;
import ids.IdClient;
import jobs.JobWorker;
import common.EventListener;
import common.OpenListener;
import common.RemoveListener;
import common.TrackListener;
import maplisteners.ListenerBinder;
import mapsdelegate.MapDelegate;
import errors.ModelException;
import mlkit.ModelKind;
import realtime.BackoffState;
import realtime.RealtimeFetcher;
import scheduling.UploadAlarm;
import setup.SetupOptions;
import app.generic.ValueHolder;
import wakelock.WakeLockHolder;

/**
 * Runs one of several small deferred jobs; which one is picked by {@code kind}.
 */
public final class TaskRunner implements Runnable {

    /**
     * Selects the branch of run(); kinds 0 to 26 have their own cases and every other value,
     * including negatives, falls to the realtime-fetch default.
     */
    public final int kind;
    /**
     * Cast in run() to the type the chosen kind expects; a target of the wrong type fails with a
     * ClassCastException only when the runner executes.
     */
    public final Object target;

    /**
     * The boolean is not stored; kind 6 makes run() start uploads on the trigger's controller.
     */
    public TaskRunner(UploadTrigger trigger, boolean ignored) {
        this.kind = 6;
        this.target = trigger;
    }

    /**
     * General constructor; the caller must pass a target whose type matches the case that the
     * given kind selects in run().
     */
    public TaskRunner(Object arg, int kind) {
        this.kind = kind;
        this.target = arg;
    }

    /**
     * The options are not stored; kind 10 makes run() perform the controller's full initialization
     * sequence.
     */
    public TaskRunner(UploadController controller, SetupOptions options) {
        this.kind = 10;
        this.target = controller;
    }

    /**
     * ignored is not stored, and kind is always 0.
     */
    public TaskRunner(ValueHolder holder, int ignored) {
        this.kind = 0;
        this.target = holder;
    }

    /**
     * Handles a wake-lock timeout under the holder's lock, so the held check and the releases
     * cannot interleave with other users of that lock.
     */
    private final void onWakeLockTimeout() {
        WakeLockHolder holder = (WakeLockHolder) this.target;
        synchronized (holder.lock) {
            // A lock that is no longer held needs nothing, so no log line is written.
            if (holder.isHeld()) {
                Log.e("WakeLock", String.valueOf(holder.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                holder.releaseAll();
                // releaseAll() is tried first; only if the lock still reports held afterwards is
                // the count forced down.
                if (!holder.isHeld()) {
                    return;
                }
                // Setting the count to 1 means the single release() that follows brings it to
                // zero, whatever count was held before.
                holder.count = 1;
                holder.release();
                return;
            }
        }
    }

    /**
     * Takes the pending value and resets the field to the static A_2.k in one step under the lock
     * a, so two concurrent runs cannot both take the same value.
     */
    private final void deliverPendingResult() {
        Object pending;
        synchronized (((A_2) this.target).a) {
            // j is called after the synchronized block ends, so the lock a is not held while the
            // value is delivered.
            pending = ((A_2) this.target).f;
            ((A_2) this.target).f = A_2.k;
        }
        ((A_2) this.target).j(pending);
    }

    /**
     * Dispatches on kind; every branch returns at its end, so exactly one branch's work runs per
     * call.
     */
    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                // The value is read into a local but not used further.
                Object value = ((ValueHolder)this.target).value;
                return;
            }
            case 1: {
                ((RefreshJob)this.target).perform();
                return;
            }
            // The target here is itself a TaskRunner whose target is a JobWorker; case 3 builds
            // this wrapper when it posts its follow-up.
            case 2: {
                ((JobWorker)((TaskRunner)this.target).target).service.d();
                return;
            }
            // The drain loop runs until both sources are empty, so a run handles every item that
            // was queued when it started and any added while it runs.
            case 3: {
                // Drain queued work, then post a follow-up run on the handler.
                while(true) {
                    io.flutter.plugins.firebase.messaging.a_2 service = ((JobWorker)this.target).service;
                    WorkQueue queue = service.a;
                    // The work queue is read first; a null queue is treated like an empty one
                    // rather than failing.
                    WorkItem item = queue == null ? null : queue.dequeue();
                    if(item == null) {
                        // The fallback list is guarded by its own monitor and taken from index 0,
                        // so items leave it oldest-first.
                        synchronized(service.e) {
                            if(service.e.size() > 0) {
                                item = service.e.remove(0);
                            }
                        }
                    }

                    // With both sources empty the loop stops, and after the loop a kind-2 runner
                    // wrapping this one is posted on the worker's handler.
                    if(item == null) {
                        break;
                    }

                    // The intent is handed on first and the item is finished afterwards, so an
                    // item is only marked done after it has been passed along.
                    service.c(item.getIntent());
                    item.finish();
                }

                ((JobWorker)this.target).handler.post(new TaskRunner(this, 2));
                return;
            }
            case 4: {
                TaggedCallback callback = ((TaggedCallback)this.target);
                // With no handle there is no map delegate, and the branch registers nothing.
                tagged.TaggedPair handle = (tagged.TaggedPair) callback.first;
                // The same callback is registered five times, each time wrapped as a different
                // listener type and sent with its own transaction code, in a fixed order.
                if(handle != null) {
                    zza delegate = ((MapDelegate)handle.primary);
                    try {
                        ListenerBinder binder = new ListenerBinder((OpenListener) callback);
                        Parcel parcel = delegate.zza();
                        zzc.zze(parcel, binder);
                        delegate.zzc(32, parcel);
                    }
                    catch(RemoteException e) {
                        // A failed call rethrows at once, so the registrations after the failing
                        // one are not attempted.
                        throw new RemoteCallException(e);
                    }

                    try {
                        ListenerBinder binder = new ListenerBinder((TrackListener) callback);
                        Parcel parcel = delegate.zza();
                        zzc.zze(parcel, binder);
                        delegate.zzc(84, parcel);
                    }
                    catch(RemoteException e) {
                        throw new RemoteCallException(e);
                    }

                    try {
                        ListenerBinder binder = new ListenerBinder((RemoveListener) callback);
                        Parcel parcel = delegate.zza();
                        zzc.zze(parcel, binder);
                        delegate.zzc(30, parcel);
                    }
                    catch(RemoteException e) {
                        throw new RemoteCallException(e);
                    }

                    try {
                        ListenerBinder binder = new ListenerBinder((EventListener) callback);
                        Parcel parcel = delegate.zza();
                        zzc.zze(parcel, binder);
                        delegate.zzc(31, parcel);
                    }
                    catch(RemoteException e) {
                        throw new RemoteCallException(e);
                    }

                    try {
                        // The last registration passes the callback without a cast.
                        ListenerBinder binder = new ListenerBinder(callback);
                        Parcel parcel = delegate.zza();
                        zzc.zze(parcel, binder);
                        delegate.zzc(33, parcel);
                    }
                    catch(RemoteException e) {
                        throw new RemoteCallException(e);
                    }

                }

                return;
            }
            case 5: {
                AutoScroller scroller = ((AutoScroller)this.target);
                // When the scroller is not running the runner returns without reposting, which
                // ends the per-frame loop.
                if(scroller.running) {
                    boolean needsReset = scroller.needsReset;
                    ScrollAnimation animation = scroller.animation;
                    // A reset restarts the animation clock: lastTime is set to now, which also
                    // lets the zero check below pass on the first frame.
                    if(needsReset) {
                        scroller.needsReset = false;
                        long now = animation.startTime = AnimationUtils.currentAnimationTimeMillis();
                        animation.stopTime = -1L;
                        animation.lastTime = now;
                        animation.stopValue = 0.5f;
                    }

                    // && binds tighter than ||, so the scroller stops either once the ramp-down
                    // after stopTime has fully passed, or whenever shouldAnimate() is false.
                    if(animation.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > animation.stopTime + animation.rampDownDuration || !scroller.shouldAnimate()) {
                        scroller.running = false;
                    }
                    else {
                        boolean needsCancel = scroller.needsCancel;
                        View view = scroller.view;
                        if(needsCancel) {
                            scroller.needsCancel = false;
                            long uptime = SystemClock.uptimeMillis();
                            // The view gets a cancel event
                            // before the first scroll step, and only once per needsCancel.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
                            view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }

                        // lastTime of zero means the animation was never started or reset, and no
                        // elapsed time can be measured.
                        if(animation.lastTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }

                        long now = AnimationUtils.currentAnimationTimeMillis();
                        // lastTime is moved to now right after elapsed is measured, so each frame
                        // scrolls only for the time since the previous frame.
                        float value = animation.valueAt(now);
                        long elapsed = now - animation.lastTime;
                        animation.lastTime = now;
                        // 4v minus 4v² is a parabola: zero at v equal to 0 and 1, and at most 1 at
                        // v equal to 0.5. For example, 16 ms at v equal to 0.5 gives (int)(16 × 1
                        // × deltaY), while v equal to 1 gives 0.
                        int delta = ((int)(elapsed * (value * 4f + -4f * value * value) * animation.deltaY));
                        scroller.listView.scrollListBy(delta);
                        // Reposting itself on the next animation frame keeps the scroll going
                        // until the stop condition above ends it.
                        view.postOnAnimation(this);
                    }
                }

                return;
            }
            // Built through the (UploadTrigger, boolean) constructor.
            case 6: {
                ((UploadTrigger)this.target).controller.startUploads();
                return;
            }
            case 7: {
                ServiceConnector connector = ((ConnectionCallback)this.target).connector;
                Context context = connector.hub.context;
                // Handles the disconnect as if the measurement service component, named from the
                // hub's context, had gone away.
                ServiceConnector.handleDisconnect(connector, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            }
            case 8: {
                ServiceConnector connector = ((ConnectionCallback)(((DispatchTask)this.target).payload)).connector;
                WorkerThread worker = connector.hub.worker;
                // requireStarted runs before the post, so a worker that has not started is
                // rejected before any ConnectorTask is queued.
                MeasurementHub.requireStarted(worker);
                worker.post(new ConnectorTask(connector, 2));
                return;
            }
            case 9: {
                // Marks the app as backgrounded, both in persisted state and in the tracker, then
                // closes timing, sends a request and may schedule a batch upload.
                BackgroundEvent event = ((BackgroundEvent)this.target);
                SessionTracker tracker = (SessionTracker) event.owner.owner;
                tracker.checkOnWorker();
                MeasurementHub hub = tracker.hub;
                EventLog log = hub.log;
                MeasurementHub.requireStarted(log);
                log.info.log("Application going to the background");
                PersistedState state = hub.state;
                MeasurementHub.requireInitialized(state);
                // The persisted flag is set before the tracker's in-memory flag; both steps run
                // after checkOnWorker.
                state.backgrounded.set(true);
                tracker.checkOnWorker();
                tracker.inBackground = true;
                ServiceConfig config = hub.config;
                // When the timer is not disabled, it is updated with the event's elapsed time and
                // its callback is cancelled; otherwise the timer is left untouched.
                if(!config.isTimerDisabled()) {
                    long elapsed = event.elapsedTime;
                    ActivityTimer timer = tracker.timer;
                    timer.update(elapsed, false, false);
                    ((TimerCallback)timer.callback).cancel();
                }

                EventLog backgroundLog = hub.log;
                MeasurementHub.requireStarted(backgroundLog);
                Long timestamp = event.timestamp;
                backgroundLog.verbose.logValue(timestamp, "Application backgrounded at: timestamp_millis");
                TriggerRegistry triggers = hub.triggers;
                MeasurementHub.requireActive(triggers);
                triggers.checkOnWorker();
                triggers.checkInitialized();
                MeasurementHub triggerHub = triggers.hub;
                ServiceConnector connector = triggerHub.connector();
                connector.checkOnWorker();
                connector.checkInitialized();
                sendRequest: {
                    // A remote service older than this version does not take the request.
                    if(connector.usesRemoteService()) {
                        PlatformUtils utils = connector.hub.utils;
                        MeasurementHub.requireInitialized(utils);
                        if(utils.serviceVersion() < 242600) {
                            break sendRequest;
                        }
                    }

                    ServiceConnector requestConnector = triggerHub.connector();
                    requestConnector.checkOnWorker();
                    requestConnector.checkInitialized();
                    ServiceRequest request = requestConnector.createRequest(true);
                    requestConnector.submit(new ConnectorCall(requestConnector, request, 2));
                }

                // Batch uploads are scheduled only when this flag is enabled; the request sent
                // above does not depend on it.
                if(config.isEnabled(null, FlagRegistry.SGTM_BATCH_UPLOAD)) {
                    PlatformUtils utils = hub.utils;
                    MeasurementHub.requireInitialized(utils);
                    Context context = hub.context;
                    long latency;
                    // A package matching the configured setting gets a fixed 1000 ms latency; any
                    // other package reads its latency from the upload-latency flag.
                    if(utils.matchesPackage(context.getPackageName(), config.packageSetting)) {
                        latency = 1000L;
                    }
                    else {
                        latency = config.getLong(context.getPackageName(), FlagRegistry.UPLOAD_LATENCY);
                    }

                    MeasurementHub.requireStarted(backgroundLog);
                    Long boxedLatency = latency;
                    backgroundLog.debug.logValue(boxedLatency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    // The scheduler must be non-null before it is asked to schedule the upload.
                    MeasurementHub.requireNotNull(hub.uploadScheduler);
                    hub.uploadScheduler.schedule(latency);
                }

                return;
            }
            case 10: {
                // Builds and initializes each component in turn and attaches it to the controller;
                // each component is attached only after its initialize() call returns.
                UploadController controller = ((UploadController)this.target);
                controller.worker().checkOnWorker();
                controller.state = new ControllerState(controller);
                UploadStore store = new UploadStore(controller);
                store.initialize();
                controller.store = store;
                ServiceConfig config = controller.config();
                ConfigProvider provider = controller.configProvider;
                Preconditions.checkNotNull(provider);
                config.provider = provider;
                MetadataStore metadata = new MetadataStore(controller);
                metadata.initialize();
                controller.metadata = metadata;
                CacheStore cache = new CacheStore(controller);
                cache.initialize();
                controller.cache = cache;
                ControllerModule module = new ControllerModule(controller, 1);
                module.initialize();
                controller.module = module;
                UploadJobs jobs = new UploadJobs(controller);
                jobs.initialize();
                controller.jobs = jobs;
                controller.trigger = new UploadTrigger(controller);
                // A count mismatch is only logged; initialization goes on and the controller is
                // still marked ready below.
                if(controller.expectedCount != controller.initializedCount) {
                    EventLog log = controller.log();
                    Integer expected = controller.expectedCount;
                    Integer initialized = controller.initializedCount;
                    log.errors.logValues("Not all upload components initialized", expected, initialized);
                }

                // Ready is set before cleanup and pruning, so those steps run on a controller that
                // already reports ready.
                controller.ready.set(true);
                controller.log().debug.log("UploadController is now fully initialized");
                controller.worker().checkOnWorker();
                UploadStore cleanupStore = controller.store;
                UploadController.requireInitialized(cleanupStore);
                cleanupStore.cleanUp();
                UploadStore triggerStore = controller.store;
                UploadController.requireInitialized(triggerStore);
                triggerStore.checkOnWorker();
                triggerStore.checkInitialized();
                if(triggerStore.isAvailable()) {
                    Flag maxAge = FlagRegistry.TRIGGER_URI_MAX_AGE;
                    // A maximum age of zero turns pruning off; no rows are deleted.
                    if((((Long)maxAge.resolve(null)).longValue()) != 0L) {
                        SQLiteDatabase database = triggerStore.getDatabase();
                        MeasurementHub hub = triggerStore.hub;
                        // getClass() on the clock throws if the clock is null, while the time
                        // itself is read from System.currentTimeMillis().
                        hub.clock.getClass();
                        // Deletes rows whose timestamp is further from now than the maximum age,
                        // in either direction. For example, with now at 5000 and a maximum of
                        // 1000, a row at 3000 gives abs(−2000), which is more than 1000, so it is
                        // deleted.
                        int deleted = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.resolve(null))});
                        if(deleted > 0) {
                            EventLog log = hub.log;
                            MeasurementHub.requireStarted(log);
                            Integer boxedDeleted = deleted;
                            log.debug.logValue(boxedDeleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }

                // The stored time is written only while it is still zero, so later runs keep the
                // first value.
                if(controller.metadata.storedTime.get() == 0L) {
                    TimestampPref storedTime = controller.metadata.storedTime;
                    controller.clock().getClass();
                    storedTime.set(System.currentTimeMillis());
                }

                // Uploads start only after every step above has finished.
                controller.startUploads();
                return;
            }
            case 11: {
                MeasurementHub hub = ((MeasurementHub)this.target);
                PlatformUtils utils = hub.utils;
                MeasurementHub.requireInitialized(utils);
                utils.checkOnWorker();
                // Only an eligibility value of exactly 1 registers a trigger; any other value just
                // logs a warning.
                if(utils.triggerEligibility() == 1L) {
                    TriggerRegistry triggers = hub.triggers;
                    MeasurementHub.requireActive(triggers);
                    triggers.checkOnWorker();
                    app.generic.DelayedTask pending = triggers.retryTask;
                    // A pending retry is cancelled first, so it cannot run in addition to the
                    // fresh registration.
                    if(pending != null) {
                        pending.cancel();
                    }

                    MeasurementHub.requireActive(triggers);
                    // Registration runs on its own new thread, not on the worker thread that this
                    // branch checked.
                    new Thread(new TriggerRegistration(triggers, 3)).start();
                }
                else {
                    EventLog log = hub.log;
                    MeasurementHub.requireStarted(log);
                    log.warnings.log("registerTrigger called but app not eligible");
                }

                return;
            }
            case 12: {
                MeasurementHub hub = ((UploadAlarm)this.target).hub;
                MeasurementHub.requireNotNull(hub.uploadScheduler);
                // The upload interval comes from the flag's resolved value, read each time this
                // runs.
                hub.uploadScheduler.schedule((Long) FlagRegistry.UPLOAD_INTERVAL.resolve(null));
                return;
            }
            case 13: {
                // Moves translate models from the legacy no-backup folder into the current model folders.
                LegacyModelMigrator migrator = ((LegacyModelMigrator)this.target);
                // The completion is always set at the end, including when the legacy folder is
                // missing and listFiles() returns null.
                File noBackupFilesDir = migrator.context.getNoBackupFilesDir();
                File legacyDir = new File(noBackupFilesDir, "com.google.firebase.ml.translate.models");
                File[] pairDirs = legacyDir.listFiles();
                // Each pair folder must be named as exactly two parts joined by '+', and each part
                // must decode as URL-safe Base64.
                if(pairDirs != null) {
                    for(int i = 0; i < pairDirs.length; ++i) {
                        File pairDir = pairDirs[i];
                        // The limit of −1 keeps trailing empty parts, so "a+" splits into two
                        // parts and "a+b+c" into three, which is skipped.
                        String[] parts = pairDir.getName().split("\\+", -1);
                        if(parts.length != 2) {
                            continue;
                        }

                        try {
                            String first = parts[0];
                            if(first != null) {
                                // The decoded bytes are discarded. Decoding only validates the name,
                                // and a part that does not decode skips this folder.
                                Base64.decode(first, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                            }

                            String second = parts[1];
                            if(second != null) {
                                Base64.decode(second, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                            }
                        }
                        catch(IllegalArgumentException e) {
                            continue;
                        }

                        // Folders that are skipped here are not deleted one by one; only the
                        // recursive delete of the legacy folder at the end reaches them.
                        if(!pairDir.isDirectory()) {
                            continue;
                        }

                        File[] modelDirs = pairDir.listFiles();
                        if(modelDirs == null) {
                            continue;
                        }

                        for(int j = 0; j < modelDirs.length; ++j) {
                            File modelDir = modelDirs[j];
                            String name = modelDir.getName();
                            int length;
                            try {
                                // A name that LanguageNames rejects skips only that model folder,
                                // not the rest of the pair.
                                length = LanguageNames.split(name).length;
                            }
                            catch(IllegalArgumentException e) {
                                continue;
                            }

                            // A target folder is resolved per model, and if that fails the error
                            // is logged and the old folder is left for the final recursive delete.
                            if(length == 2 && modelDir.isDirectory()) {
                                File targetDir;
                                try {
                                    targetDir = migrator.modelPaths.directoryFor(name, ModelKind.TRANSLATE, false);
                                }
                                catch(ModelException e) {
                                    Log.e("TranslateMigrator", "Error creating model directory for ".concat(name), e);
                                    continue;
                                }

                                List<String> fileNames = LanguageNames.fileNames(name);
                                int count = fileNames.size();
                                for(int k = 0; k < count; ++k) {
                                    String fileName = fileNames.get(k);
                                    File oldFile = new File(modelDir, fileName);
                                    File newFile = new File(targetDir, fileName);
                                    if(oldFile.exists()) {
                                        // An existing destination file is kept and never
                                        // overwritten; in that case the old copy is simply deleted
                                        // below.
                                        if(!newFile.exists() && !oldFile.renameTo(newFile)) {
                                            Log.e("MlKitLegacyMigration", "Error moving model file " + oldFile + " to " + newFile);
                                        }

                                        // Runs after any rename, so it removes old files whose
                                        // rename failed or whose destination already existed.
                                        if(oldFile.exists() && !oldFile.delete()) {
                                            Log.e("MlKitLegacyMigration", "Error deleting model file ".concat(String.valueOf(oldFile)));
                                        }
                                    }
                                }

                                // The model folder is removed after all of its known files are
                                // handled, which includes any files that fileNames() does not
                                // list.
                                LegacyModelMigrator.deleteRecursively(modelDir);
                            }
                        }

                        LegacyModelMigrator.deleteRecursively(pairDir);
                    }

                    LegacyModelMigrator.deleteRecursively(legacyDir);
                }

                // Completes with a null result whatever was moved or failed, so waiters are not
                // held up by per-file errors, which are only logged.
                migrator.completion.setResult(null);
                return;
            }
            case 14: {
                // The logic lives in onWakeLockTimeout so it can hold the holder's lock for its
                // whole body.
                this.onWakeLockTimeout();
                return;
            }
            case 15: {
                TranslatorImpl translator = ((TranslatorImpl)this.target);
                // The idle timer is cancelled before the instance is taken, so it cannot fire
                // again for this translator.
                translator.idleTimer.cancel();
                // getAndSet(null) takes the instance atomically, so a second run finds null and
                // the checkState call below fails.
                TranslateJni jni = translator.jniHolder.getAndSet(null);
                Preconditions.checkState(jni != null);
                // The instance's counter b must be positive at this point, or checkState throws.
                Preconditions.checkState(jni.b.get() > 0);
                TaskCompletionSource source = new TaskCompletionSource<>();
                // The task carries the instance and a new completion source and is handed over
                // with the translator's executor.
                DispatchTask task = new DispatchTask(26, jni, source);
                jni.a.b(task, translator.executor);
                source.getTask();
                return;
            }
            case 16: {
                // Kept in a helper so the lock is released before the pending value is delivered.
                this.deliverPendingResult();
                return;
            }
            case 17: {
                ((G_2)this.target).g();
                return;
            }
            case 18: {
                com.google.android.gms.common.api.g_2 client = ((SignOutTask)this.target).manager.b;
                // The disconnect reason is built from the client's runtime class name.
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            // A ConnectionStatus with code 4 is passed to i.b.
            case 19: {
                ((N_2)this.target).i.b(new ConnectionStatus(4));
                return;
            }
            case 20: {
                ((BindingHolder)this.target).delegate.release();
                return;
            }
            case 21: {
                ToolbarMenuHost host = ((ToolbarMenuHost)this.target);
                PanelCallback callback = host.callback;
                Menu menu = host.getMenu();
                // Updates are paused only when the menu is a MenuModel; any other Menu is rebuilt
                // without pausing.
                MenuModel model = menu instanceof MenuModel ? ((MenuModel)menu) : null;
                if(model != null) {
                    model.pauseUpdates();
                }

                try {
                    menu.clear();
                    // onPreparePanel runs only if onCreatePanelMenu returned true, and if either
                    // returns false the menu is cleared again, so no partial items are left.
                    if(!callback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                        menu.clear();
                    }
                }
                finally {
                    // Runs in finally so that updates resume even if a panel callback throws.
                    if(model != null) {
                        model.resumeUpdates();
                    }
                }

                return;
            }
            case 22: {
                AppStartTrace trace = ((AppStartTrace)this.target);
                // E is set only while v is still null.
                if(trace.v == null) {
                    trace.E = true;
                }

                return;
            }
            case 23: {
                ProgressDrawable drawable = ((ProgressDrawable)this.target);
                // The drawable is invalidated after update(true) so the new state is redrawn.
                drawable.update(true);
                drawable.invalidateSelf();
                return;
            }
            case 24: {
                PopupListView listView = ((PopupListView)this.target);
                // The stored pending-runnable reference is cleared before the drawable state is
                // refreshed.
                listView.pendingRunnable = null;
                listView.drawableStateChanged();
                return;
            }
            case 25: {
                SearchView.SearchAutoComplete searchField = ((SearchView.SearchAutoComplete)this.target);
                // The flag is cleared after the keyboard is requested, so the keyboard is shown
                // once each time f is set.
                if(searchField.f) {
                    ((InputMethodManager)searchField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchField, 0);
                    searchField.f = false;
                }

                return;
            }
            case 26: {
                ((Toolbar)this.target).u();
                return;
            }
            // Reached for kind 27 and above and for any negative kind as well as the fetcher kind,
            // so those values must carry a RealtimeFetcher target.
            default: {
                RealtimeFetcher fetcher = ((RealtimeFetcher)this.target);
                // An inactive fetcher does nothing and schedules no retry.
                if(!fetcher.isActive()) {
                    return;
                }

                BackoffState backoff = fetcher.metadata.getBackoff();
                fetcher.clock.getClass();
                // While the current time is before retryAfter the fetch is postponed; at or after
                // retryAfter it goes ahead.
                if(new Date(System.currentTimeMillis()).before(backoff.retryAfter)) {
                    fetcher.retryLater();
                    return;
                }

                IdClient idClient = fetcher.idSource;
                // The id and token requests are both started before waiting, so they run at the
                // same time.
                Task idTask = idClient.fetchId();
                Task tokenTask = idClient.fetchToken();
                // whenAllComplete succeeds when both tasks finish, whether or not each one failed,
                // so the continuation must inspect each task itself.
                Task combined = Tasks.whenAllComplete(idTask, tokenTask);
                FetchContinuation continuation = new FetchContinuation(fetcher, idTask, tokenTask, 8);
                ScheduledExecutorService executor = fetcher.executor;
                // The fetch continuation and the FetchCompletion both run on the fetcher's
                // executor, and the completion runs once the fetch task finishes, whether it
                // succeeded or failed.
                Task fetchTask = combined.continueWithTask(executor, continuation);
                Tasks.whenAllComplete(fetchTask).continueWith(executor, new FetchCompletion(17, fetcher, fetchTask));
                return;
            }
        }
    }
}
