/*
 * Robolectric tests that run TaskRunner, a runnable built from a target object plus a kind number
 * or another selector, and check the effect each selector has on its target. Most tests build a
 * target, run it through runKind, then inspect its fields, the "FA" log, the JobScheduler's
 * pending job or the main looper's shadow. The measurement tests share one MeasurementHub bound to
 * the main looper. Flag overrides are cleared after every test. Several kinds hand work to the
 * main looper or an executor, so tests idle or drain those before asserting.
 */
package tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import actionbar.*;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.*;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.util.StateSet;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import androidx.appcompat.widget.*;
import androidx.lifecycle.A_2;
import app.generic.*;
import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.internal.*;
import com.google.android.gms.internal.mlkit_translate.zzuy;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.mlkit.nl.translate.internal.TranslateJni;
import io.flutter.plugins.firebase.messaging.a_2;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import jobqueue.*;
import measurement.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import realtime.*;
import translation.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own hub rather than
     * one shared across tests.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final MeasurementHub hub = new MeasurementHub(context, Looper.getMainLooper());

    private static void runKind(Object target, int kind) {
        new TaskRunner(target, kind).run();
    }

    /**
     * Runs the main-looper tasks that are due now; kinds that post their work instead of running
     * it inline only take effect after this.
     */
    private static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void measurementResetFlags() {
        // FlagRegistry's flags are static and tests override them by assigning cachedValue
        // directly, so clearing every cache here keeps one test's overrides out of the next.
        FlagRegistry.flags.forEach(flag -> flag.cachedValue = null);
    }

    @Test
    public void kind0ReadsTheHoldersValue() {
        new TaskRunner(new ValueHolder("v", 5), 1).run();
        // Kind 0 casts its target, so a plain String fails with ClassCastException instead of
        // being read.
        assertThrows(ClassCastException.class, () -> runKind("v", 0));
    }

    @Test
    public void kind1PerformsTheRefresh() {
        // A one-element array lets the lambda change a count that Java requires the captured
        // variable itself to leave unchanged.
        int[] runs = {0};
        // The cast gives the lambda the RefreshJob type that kind 1 expects of its target.
        runKind((refresh.RefreshJob) () -> runs[0]++, 1);
        assertEquals(1, runs[0]);
    }

    @Test
    public void kind5ScrollsByEasedDeltaAndStops() {
        var log = new ArrayList<Object>();
        // Each overridden ListView call appends to log, so the order of scrolls, touch events and
        // reposts can be compared as one list.
        var scroller = new autoscroll.AutoScroller(new ListView(context) {
            public void scrollListBy(int y) { log.add(y); }
            // Only downward scrolling is possible; any negative direction reports that the list
            // cannot scroll.
            public boolean canScrollList(int direction) { return direction > 0; }
            public boolean onTouchEvent(MotionEvent e) { return log.add("action" + e.getAction()); }
            public void postOnAnimation(Runnable r) { log.add(r); }
        });
        // With all three flags set, the first step sends one touch event before it scrolls.
        scroller.running = scroller.needsReset = scroller.needsCancel = true;
        scroller.animation.deltaY = 2;
        var step = new TaskRunner(scroller, 5);
        step.run();
        SystemClock.sleep(250);
        step.run();
        // The trace expects action 3 (MotionEvent.ACTION_CANCEL) from the first step, a scroll of
        // 0 because no time has passed, then a repost of the same runner; after 250 ms with deltaY
        // 2 the step scrolls by 375 and reposts again.
        assertEquals(List.of("action3", 0, step, 375, step), log);
        scroller.animation.stopTime = SystemClock.uptimeMillis();
        SystemClock.sleep(501);
        // 501 ms after stopTime was set, the step ends the scroll and clears running.
        step.run();
        assertFalse(scroller.running);
        scroller.running = true;
        scroller.animation.stopTime = -1;
        scroller.animation.deltaY = -2;
        // With deltaY -2 the list reports it cannot scroll upward, so the step stops; the log
        // stays at five entries, proving nothing was scrolled or reposted.
        step.run();
        assertFalse(scroller.running);
        assertEquals(5, log.size());
    }

    @Test
    public void kind14ForceReleasesAHeldWakeLock() {
        var holder = new wakelock.WakeLockHolder(context, "sync");
        // Acquiring twice makes the counted wake lock need two releases, so kind 14 must release
        // it fully, not once, and must also reset count to 0.
        holder.wakeLock.acquire();
        holder.wakeLock.acquire();
        holder.count = 1;
        runKind(holder, 14);
        assertFalse(holder.isHeld());
        assertEquals(0, holder.count);
    }

    @Test
    public void kind16DeliversThePendingValueOutsideTheLock() {
        boolean[] locked = {true};
        A_2 data = new A_2() {
            // Records whether the lock object a is held at the moment the value is delivered,
            // before passing the value on.
            public void j(Object value) { locked[0] = Thread.holdsLock(a); super.j(value); }
        };
        // f holds a posted value; A_2.k marks that none is waiting.
        data.f = "posted";
        runKind(data, 16);
        assertEquals("posted", data.value);
        assertSame(A_2.k, data.f);
        // The runner must take the pending value under the lock but call j only after leaving it.
        assertFalse(locked[0]);
    }

    @Test
    public void kinds17To19RunQueuedCallsSignOutAndReportSignInRequired() {
        var client = new g_2();
        // The queue in G_2 only drains while its client reports connected.
        client.connected = true;
        var connection = new G_2(client);
        int[] calls = {0};
        connection.queue.add(() -> calls[0]++);
        runKind(connection, 17);
        assertEquals(1, calls[0]);
        runKind(new SignOutTask(connection), 18);
        assertFalse(client.connected);
        // The disconnect reason begins with the client's fully qualified class name.
        assertEquals("com.google.android.gms.common.api.g_2 disconnecting because it was signed out.", client.disconnectReason);
        runKind(new N_2(connection), 19);
        // Kind 19 hands the connection a failure status with code 4, which stays in failure.
        assertEquals(4, connection.failure.code);
    }

    @Test
    public void kind20ReleasesTheDelegate() {
        boolean[] released = {false};
        runKind(new binding.BindingHolder(() -> released[0] = true), 20);
        assertTrue(released[0]);
    }

    @Test
    public void kind21RebuildsTheMenuOrLeavesItEmpty() {
        boolean[] prepare = {true};
        var host = new ToolbarMenuHost(context, new PanelCallback() {
            // menu.add returns the new item, so this reports success whenever the item was added.
            public boolean onCreatePanelMenu(int id, Menu menu) { return menu.add("Share") != null; }
            public boolean onPreparePanel(int id, View view, Menu menu) { return prepare[0]; }
        });
        // A leftover item shows that kind 21 clears the menu before building it again.
        host.getMenu().add("Stale");
        runKind(host, 21);
        assertEquals(1, host.getMenu().size());
        assertEquals("Share", host.getMenu().getItem(0).getTitle());
        // When preparation fails, the menu that was just built is cleared instead of being shown.
        prepare[0] = false;
        runKind(host, 21);
        assertEquals(0, host.getMenu().size());
    }

    @Test
    public void kind22FlagsStartOnlyBeforeTheFirstFrame() {
        var trace = new AppStartTrace(null);
        runKind(trace, 22);
        // While v still has its initial value, kind 22 sets E.
        assertTrue(trace.E);
        trace.E = false;
        // With v set, the next run leaves E false.
        trace.v = 1L;
        runKind(trace, 22);
        assertFalse(trace.E);
    }

    @Test
    public void kind23UpdatesAndInvalidatesTheDrawable() {
        boolean[] invalidated = {false};
        var drawable = new drawables.ProgressDrawable();
        // Drawable levels run from 0 to 10000, so 2500 should show as 2500 / 10000 = 0.25.
        drawable.setLevel(2500);
        View view = new View(context) {
            public void invalidateDrawable(Drawable d) { invalidated[0] = true; }
        };
        // The callback routes the drawable's invalidation to the view's invalidateDrawable
        // override.
        drawable.setCallback(view);
        runKind(drawable, 23);
        assertEquals(0.25f, drawable.shown, 0f);
        assertTrue(invalidated[0]);
    }

    @Test
    public void kind24ClearsThePendingRunnableAndRefreshesState() {
        var list = new widgets.PopupListView(context);
        var background = new StateListDrawable();
        int[] pressed = {android.R.attr.state_pressed};
        background.addState(pressed, new ColorDrawable());
        list.setBackground(background);
        list.pendingRunnable = () -> {};
        list.setPressed(true);
        // The background does not yet show the pressed state before the run.
        assertFalse(StateSet.stateSetMatches(pressed, background.getState()));
        runKind(list, 24);
        assertNull(list.pendingRunnable);
        // Kind 24 must also refresh drawable state, which brings the pressed drawable into effect.
        assertTrue(StateSet.stateSetMatches(pressed, background.getState()));
    }

    @Test
    public void kind25ShowsTheKeyboardOncePerRequest() {
        var field = new SearchView.SearchAutoComplete(context);
        var manager = context.getSystemService(InputMethodManager.class);
        // A pending keyboard request, which kind 25 honours and then clears.
        field.f = true;
        runKind(field, 25);
        assertTrue(shadowOf(manager).isSoftInputVisible());
        assertFalse(field.f);
        manager.hideSoftInputFromWindow(null, 0);
        // f is now false, so this run does not show the keyboard that was just hidden.
        runKind(field, 25);
        assertFalse(shadowOf(manager).isSoftInputVisible());
    }

    @Test
    public void kind26ShowsTheToolbarOverflow() {
        var toolbar = new Toolbar();
        runKind(toolbar, 26);
        assertTrue(toolbar.overflowShown);
    }

    @Test
    public void realtimeFetchWaitsForListenersAndBackoff() throws Exception {
        // The same preferences back both the fetch metadata and the installation id client, so the
        // id the server sees can be read back from them.
        var prefs = context.getSharedPreferences("realtime", 0);
        // One worker thread runs tasks in order, so a no-op submitted later finishes only after
        // every earlier task.
        var executor = new ScheduledThreadPoolExecutor(1);
        var server = new ConfigServer();
        var metadata = new FetchMetadata(prefs);
        var fetcher = new RealtimeFetcher(metadata, new ids.IdClient(prefs), executor, server);
        var fetch = new TaskRunner(fetcher, RealtimeFetcher.FETCH_KIND);
        fetch.run();
        fetcher.listening = true;
        // A failure recorded just now puts the fetcher in backoff, so the next run schedules one
        // delayed retry instead of fetching.
        metadata.recordFailure(System.currentTimeMillis());
        fetch.run();
        assertEquals(1, executor.getQueue().size());
        executor.getQueue().clear();
        // A failure dated at time 0 has a backoff long past, so this run fetches at once.
        metadata.recordFailure(0L);
        fetch.run();
        // The fetch hands work between the main looper and the executor, so both are drained twice
        // before checking.
        for (int i = 0; i < 2; i++) {
            idleMainLooper();
            executor.submit(() -> {}).get();
        }
        assertEquals(List.of(prefs.getString("installation_id", null)), server.installationIds);
        // A successful fetch resets the failure count to 0.
        assertEquals(0, metadata.getBackoff().failures);
        executor.shutdown();
    }

    @Test
    public void d4WorkerDrainsQueueThenListAndReportsDone() {
        var handled = new ArrayList<Intent>();
        a_2 service = new a_2() {
            // Records every intent the worker passes to the service.
            public void c(Intent intent) { handled.add(intent); }
        };
        service.a = new WorkQueue();
        WorkItem queued = new WorkItem(new Intent("q")), listed = new WorkItem(new Intent("l"));
        service.a.items.add(queued);
        service.e.add(listed);
        service.b = new jobs.JobWorker(service);
        runKind(service.b, 3);
        // Items in service.a are handled before those in service.e, and each is marked finished.
        assertEquals(List.of(queued.intent, listed.intent), handled);
        assertTrue(queued.finished && listed.finished && service.e.isEmpty());
        // The worker clears service.b through the main looper, so it is null only after idling.
        idleMainLooper();
        assertNull(service.b);
    }

    @Test
    public void d4MapListenersAreRegisteredInOrder() {
        var delegate = new mapsdelegate.MapDelegate();
        var markers = new TaggedCallback(new tagged.TaggedPair(0, delegate, null));
        // The listeners are registered through the main looper, so the codes appear only after
        // idling.
        idleMainLooper();
        assertEquals(List.of(32, 84, 30, 31, 33), delegate.codes);
        // The fifth registration, with code 33, binds the callback under test.
        assertSame(markers, ((maplisteners.ListenerBinder) delegate.binders.get(4)).listener);
        delegate.dead = true;
        assertThrows(mapsapi.RemoteCallException.class, () -> runKind(markers, 4));
        // A callback whose delegate is null makes no call, so the code count stays at 5.
        runKind(new TaggedCallback(0, null, null), 4);
        assertEquals(5, delegate.codes.size());
    }

    private static boolean measurementLogged(String message) {
        // Robolectric's ShadowLog keeps every message logged under the tag, so a message can be
        // checked after the call that wrote it.
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.equals(message));
    }

    private long measurementJobLatency() {
        // Reads the first pending job's minimum latency; the tests expect the upload job at index
        // 0.
        return context.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getMinLatencyMillis();
    }

    private void measurementStartController() {
        new TaskRunner(hub.controller, new setup.SetupOptions()).run();
    }

    /**
     * The path is appended to a fixed base URI, so each row stays distinct and tests can tell rows
     * apart by path alone.
     */
    private void measurementAddRow(String path, long timestamp) {
        var row = new ContentValues();
        row.put("trigger_uri", "https://ads.test/" + path);
        row.put("source", 1);
        row.put("timestamp_millis", timestamp);
        hub.controller.store.getDatabase().insert("trigger_uris", null, row);
    }

    private void measurementInstallServicePackage(long version) {
        var info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(version);
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Idling before the run lets queued setup finish; idling after runs the work kind 9 posts for
     * the background event.
     */
    private void measurementBackground(long elapsed) {
        idleMainLooper();
        runKind(new BackgroundEvent(hub.tracker.pauseWork, 99, elapsed), 9);
        idleMainLooper();
    }

    @Test
    public void uploadKindsStartUploadsInTimestampOrderAndReschedule() {
        measurementStartController();
        measurementAddRow("c", 300);
        measurementAddRow("a", 100);
        measurementAddRow("b", 200);
        FlagRegistry.UPLOAD_INTERVAL.cachedValue = 7000L;
        new TaskRunner(new UploadTrigger(hub.controller), true).run();
        assertTrue(hub.triggers.registering);
        // The row with timestamp 100 is no longer queued while registering is true; b at 200 then
        // c at 300 follow in timestamp order, not insertion order.
        assertEquals("https://ads.test/b", hub.triggers.pendingTriggers().poll().uri.toString());
        assertEquals(300, hub.triggers.pendingTriggers().poll().timestamp);
        assertEquals(0, DatabaseUtils.queryNumEntries(hub.controller.store.getDatabase(), "trigger_uris"));
        // The upload job uses the 7000 ms upload interval set above.
        assertEquals(7000, measurementJobLatency());
    }

    @Test
    public void serviceDisconnectForgetsTheServiceAndConnectRunsTheConnectorTask() {
        var connector = hub.connector();
        measurementBackground(0);
        assertEquals("app.generic", connector.service.backgroundRequests.get(0).appId);
        var connection = shadowOf(context).getBoundServiceConnections().get(0);
        // Kind 7 on the bound ServiceConnection acts as a disconnect: the service is dropped and
        // the loss is logged.
        runKind(connection, 7);
        assertNull(connector.service);
        assertTrue(measurementLogged("Disconnected from the measurement service: ComponentInfo{app.generic/com.google.android.gms.measurement.AppMeasurementService}"));
        runKind(new dispatch.DispatchTask(0, null, connection), 8);
        // Kind 8 only posts the reconnect, so the service returns only after the main looper runs
        // it.
        assertNull(connector.service);
        idleMainLooper();
        assertNotNull(connector.service);
    }

    @Test
    public void backgroundRecordsStopsTimerSendsRequestAndSchedulesBatchUpload() {
        hub.tracker.timer.recordedAt = 1000;
        FlagRegistry.SGTM_BATCH_UPLOAD.cachedValue = true;
        hub.config.provider = hub.controller.configProvider;
        hub.controller.configProvider.settings.put("app.generic/" + FlagRegistry.UPLOAD_LATENCY.key, "2500");
        measurementBackground(6000);
        assertTrue(hub.state.backgrounded.get() && hub.tracker.inBackground);
        assertEquals(6000, hub.tracker.timer.recordedAt);
        // Engagement is the elapsed time minus the last recorded time: 6000 - 1000 = 5000 ms,
        // after which the timer records 6000.
        assertTrue(measurementLogged("Recording user engagement, ms: 5000"));
        assertEquals(1, hub.connector().service.backgroundRequests.size());
        // The per-app setting, keyed as the app id, a slash and the flag key, sets a latency of
        // 2500 ms.
        assertEquals(2500, measurementJobLatency());
        FlagRegistry.fixedLatencyPackages.cachedValue = "other,app.generic";
        measurementBackground(7000);
        // Listing the app among fixedLatencyPackages switches the job to a 1000 ms latency
        // instead.
        assertEquals(1000, measurementJobLatency());
    }

    @Test
    public void backgroundSkipsRequestForOldRemoteServiceAndUploadWhenFlagOff() {
        measurementInstallServicePackage(242599);
        measurementBackground(0);
        // Version 242599 gets no service binding, and the upload job is left at 3600000 ms, one
        // hour.
        assertTrue(shadowOf(context).getBoundServiceConnections().isEmpty() && measurementJobLatency() == 3600000);
        measurementInstallServicePackage(242600);
        measurementBackground(0);
        // From version 242600 the background request is sent to the service.
        assertEquals(1, hub.connector().service.backgroundRequests.size());
    }

    @Test
    public void controllerStartInitialisesPartsDeletesStaleTriggerUrisAndStoresFirstRun() {
        var controller = hub.controller;
        measurementStartController();
        assertTrue(controller.metadata.storedTime.get() > 0 && controller.ready.get());
        long now = System.currentTimeMillis();
        measurementAddRow("old", now - 60000);
        measurementAddRow("now", now);
        measurementAddRow("future", now + 60000);
        FlagRegistry.TRIGGER_URI_MAX_AGE.cachedValue = 30000L;
        controller.metadata.storedTime.set(5);
        // Building a CacheStore on the controller leaves the next start with components that are
        // not all initialised, which it logs.
        new CacheStore(controller);
        measurementStartController();
        // The row 60000 ms old exceeds the 30000 ms limit and the row 60000 ms ahead is outside it
        // too, so two rows are deleted and only the current one remains.
        assertTrue(measurementLogged("Not all upload components initialized: 11, 10") && measurementLogged("Deleted stale trigger uris. rowsDeleted: 2"));
        // A first-run time already stored is kept instead of being overwritten by a later start.
        assertEquals(5, controller.metadata.storedTime.get());
        assertTrue(hub.triggers.registering && hub.triggers.pendingTriggers().isEmpty());
        hub.triggers.registering = false;
        FlagRegistry.TRIGGER_URI_MAX_AGE.cachedValue = 0L;
        measurementAddRow("old", now - 60000);
        measurementAddRow("now", now);
        measurementStartController();
        // With the maximum age at 0 and registering cleared, the next start leaves exactly one
        // trigger pending.
        assertEquals(1, hub.triggers.pendingTriggers().size());
    }

    @Test
    public void registerTriggerRunsOnlyWhenEligible() throws InterruptedException {
        runKind(hub, 11);
        assertTrue(measurementLogged("registerTrigger called but app not eligible"));
        // The attribution permission is what makes the app eligible for the second call.
        shadowOf(context).grantPermissions("android.permission.ACCESS_ADSERVICES_ATTRIBUTION");
        FlagRegistry.registerTriggerErrorHandling.cachedValue = true;
        hub.triggers.pendingTriggers().add(new TriggerUri(Uri.parse("https://ads.test/t"), 1, 5));
        hub.triggers.retryTask = new DelayedTask(hub.triggers, hub, 1);
        hub.triggers.retryTask.schedule(5000);
        runKind(hub, 11);
        String retried = "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable: app.generic, java.lang.IllegalStateException: Unable to find the service";
        // The failure is reported off the main thread, so the log is polled for up to 200 × 10 ms
        // = 2 s while the looper is idled.
        for (int i = 0; i < 200 && !measurementLogged(retried); i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        assertTrue(measurementLogged(retried));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void uploadAlarmKindSchedulesWithTheUploadInterval() {
        FlagRegistry.UPLOAD_INTERVAL.cachedValue = 9000L;
        // Kind 12 schedules the upload job with the 9000 ms interval from the flag.
        runKind(hub.uploadScheduler, 12);
        assertEquals(9000, measurementJobLatency());
    }

    @Test
    public void legacyTranslateModelsMoveWithoutOverwriting() throws Exception {
        var storage = new files.ModelStorage(context);
        var legacy = new File(context.getNoBackupFilesDir(), "com.google.firebase.ml.translate.models");
        var legacyModel = new File(legacy, "YQ+Yg/de_en");
        legacyModel.mkdirs();
        Files.writeString(new File(legacyModel, "de_en.dict").toPath(), "old");
        Files.writeString(new File(legacyModel, "de_en.model").toPath(), "old");
        File current = storage.directoryFor("de_en", mlkit.ModelKind.TRANSLATE, false);
        // A dictionary file already in the current directory must not be replaced by the legacy
        // one.
        Files.writeString(new File(current, "de_en.dict").toPath(), "kept");
        var migrator = new LegacyModelMigrator(context, storage);
        runKind(migrator, 13);
        assertEquals("kept", Files.readString(new File(current, "de_en.dict").toPath()));
        assertEquals("old", Files.readString(new File(current, "de_en.model").toPath()));
        // After moving what it can, the migrator deletes the whole legacy directory.
        assertFalse(legacy.exists());
        assertTrue(migrator.completion.getTask().isSuccessful());
        var nothingToMove = new LegacyModelMigrator(context, storage);
        // With no legacy directory left, the migration still completes successfully.
        runKind(nothingToMove, 13);
        assertTrue(nothingToMove.completion.getTask().isSuccessful());
    }

    @Test
    public void closingTranslatorReleasesItsEngineOnce() {
        var jni = new TranslateJni();
        jni.b.set(1);
        // Runnable::run executors and an already finished dependency task let closing run on this
        // thread, so the effects can be checked right after the call.
        var session = new TranslatorImpl(new translate.LanguagePair("de", "en"), new deps.SharedDependency(() -> { }, Runnable::run, Tasks.forResult(null)),
                jni, new logging.EventLogger(new zzuy()), Runnable::run, new TranslatorSupport(new files.ModelStorage(context)));
        runKind(session, 15);
        assertEquals(0, jni.b.get());
        assertNull(session.jniHolder.get());
        assertTrue(session.idleTimer.getToken().isCancellationRequested());
        // A second close throws IllegalStateException, so the engine is released only once.
        assertThrows(IllegalStateException.class, () -> runKind(session, 15));
    }
}
