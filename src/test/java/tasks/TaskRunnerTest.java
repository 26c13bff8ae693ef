package tasks;

import static org.junit.Assert.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import actionbar.PanelCallback;
import actionbar.ToolbarMenuHost;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.StateSet;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.A_2;
import app.generic.DelayedTask;
import app.generic.FlagRegistry;
import app.generic.TaggedCallback;
import app.generic.TriggerUri;
import app.generic.ValueHolder;
import autoscroll.AutoScroller;
import binding.BindingHolder;
import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.internal.G_2;
import com.google.android.gms.common.api.internal.N_2;
import com.google.android.gms.internal.mlkit_translate.zzuy;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.mlkit.nl.translate.internal.TranslateJni;
import dispatch.DispatchTask;
import drawables.ProgressDrawable;
import files.ModelStorage;
import ids.IdClient;
import io.flutter.plugins.firebase.messaging.a_2;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import jobqueue.WorkItem;
import jobqueue.WorkQueue;
import jobs.JobWorker;
import maplisteners.ListenerBinder;
import mapsapi.RemoteCallException;
import mapsdelegate.MapDelegate;
import measurement.BackgroundEvent;
import measurement.CacheStore;
import measurement.MeasurementHub;
import measurement.ServiceConnector;
import measurement.SignOutTask;
import measurement.UploadController;
import measurement.UploadTrigger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import realtime.ConfigServer;
import realtime.FetchMetadata;
import realtime.RealtimeFetcher;
import refresh.RefreshJob;
import setup.SetupOptions;
import translation.LegacyModelMigrator;
import translation.TranslatorImpl;
import wakelock.WakeLockHolder;
import widgets.PopupListView;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void kind0ReadsTheHoldersValue() {
        new TaskRunner(new ValueHolder("v", 5), 1).run();
        assertThrows(ClassCastException.class, () -> new TaskRunner((Object) "v", 0).run());
    }

    @Test
    public void kind1PerformsTheRefresh() {
        int[] runs = {0};
        new TaskRunner((RefreshJob) () -> runs[0]++, 1).run();
        assertEquals(1, runs[0]);
    }

    @Test
    public void kind5ScrollsByEasedDeltaAndStops() {
        List<Object> log = new ArrayList<>();
        AutoScroller scroller = new AutoScroller(new ListView(context) {
            public void scrollListBy(int y) { log.add(y); }
            public boolean canScrollList(int direction) { return direction > 0; }
            public boolean onTouchEvent(MotionEvent e) { return log.add("action" + e.getAction()); }
            public void postOnAnimation(Runnable r) { log.add(r); }
        });
        scroller.running = scroller.needsReset = scroller.needsCancel = true;
        scroller.animation.deltaY = 2;
        TaskRunner step = new TaskRunner(scroller, 5);
        step.run();
        SystemClock.sleep(250);
        step.run();
        assertEquals(Arrays.asList("action3", 0, step, 375, step), log);
        scroller.animation.stopTime = SystemClock.uptimeMillis();
        SystemClock.sleep(501);
        step.run();
        assertFalse(scroller.running);
        scroller.running = true;
        scroller.animation.stopTime = -1;
        scroller.animation.deltaY = -2;
        step.run();
        assertFalse(scroller.running);
        assertEquals(5, log.size());
    }

    @Test
    public void kind14ForceReleasesAHeldWakeLock() {
        WakeLockHolder holder = new WakeLockHolder(context, "sync");
        holder.wakeLock.acquire();
        holder.wakeLock.acquire();
        holder.count = 1;
        new TaskRunner(holder, 14).run();
        assertFalse(holder.isHeld());
        assertEquals(0, holder.count);
    }

    @Test
    public void kind16DeliversThePendingValueOutsideTheLock() {
        boolean[] locked = {true};
        A_2 data = new A_2() {
            public void j(Object value) {
                locked[0] = Thread.holdsLock(a);
                super.j(value);
            }
        };
        data.f = "posted";
        new TaskRunner(data, 16).run();
        assertEquals("posted", data.value);
        assertSame(A_2.k, data.f);
        assertFalse(locked[0]);
    }

    @Test
    public void kinds17To19RunQueuedCallsSignOutAndReportSignInRequired() {
        g_2 client = new g_2();
        client.connected = true;
        G_2 connection = new G_2(client);
        int[] calls = {0};
        connection.queue.add(() -> calls[0]++);
        new TaskRunner(connection, 17).run();
        assertEquals(1, calls[0]);
        new TaskRunner(new SignOutTask(connection), 18).run();
        assertFalse(client.connected);
        assertEquals("com.google.android.gms.common.api.g_2 disconnecting because it was signed out.", client.disconnectReason);
        new TaskRunner(new N_2(connection), 19).run();
        assertEquals(4, connection.failure.code);
    }

    @Test
    public void kind20ReleasesTheDelegate() {
        boolean[] released = {false};
        new TaskRunner(new BindingHolder(() -> released[0] = true), 20).run();
        assertTrue(released[0]);
    }

    @Test
    public void kind21RebuildsTheMenuOrLeavesItEmpty() {
        boolean[] prepare = {true};
        ToolbarMenuHost host = new ToolbarMenuHost(context, new PanelCallback() {
            public boolean onCreatePanelMenu(int id, Menu menu) { return menu.add("Share") != null; }
            public boolean onPreparePanel(int id, View view, Menu menu) { return prepare[0]; }
        });
        host.getMenu().add("Stale");
        new TaskRunner(host, 21).run();
        assertEquals(1, host.getMenu().size());
        assertEquals("Share", host.getMenu().getItem(0).getTitle());
        prepare[0] = false;
        new TaskRunner(host, 21).run();
        assertEquals(0, host.getMenu().size());
    }

    @Test
    public void kind22FlagsStartOnlyBeforeTheFirstFrame() {
        AppStartTrace trace = new AppStartTrace(null);
        new TaskRunner(trace, 22).run();
        assertTrue(trace.E);
        trace.E = false;
        trace.v = 1L;
        new TaskRunner(trace, 22).run();
        assertFalse(trace.E);
    }

    @Test
    public void kind23UpdatesAndInvalidatesTheDrawable() {
        boolean[] invalidated = {false};
        ProgressDrawable drawable = new ProgressDrawable();
        drawable.setLevel(2500);
        View view = new View(context) {
            public void invalidateDrawable(Drawable d) { invalidated[0] = true; }
        };
        drawable.setCallback(view);
        new TaskRunner(drawable, 23).run();
        assertEquals(0.25f, drawable.shown, 0f);
        assertTrue(invalidated[0]);
    }

    @Test
    public void kind24ClearsThePendingRunnableAndRefreshesState() {
        PopupListView list = new PopupListView(context);
        StateListDrawable background = new StateListDrawable();
        int[] pressed = {android.R.attr.state_pressed};
        background.addState(pressed, new ColorDrawable());
        list.setBackground(background);
        list.pendingRunnable = () -> {};
        list.setPressed(true);
        assertFalse(StateSet.stateSetMatches(pressed, background.getState()));
        new TaskRunner(list, 24).run();
        assertNull(list.pendingRunnable);
        assertTrue(StateSet.stateSetMatches(pressed, background.getState()));
    }

    @Test
    public void kind25ShowsTheKeyboardOncePerRequest() {
        SearchView.SearchAutoComplete field = new SearchView.SearchAutoComplete(context);
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        field.f = true;
        new TaskRunner(field, 25).run();
        assertTrue(shadowOf(manager).isSoftInputVisible());
        assertFalse(field.f);
        manager.hideSoftInputFromWindow(null, 0);
        new TaskRunner(field, 25).run();
        assertFalse(shadowOf(manager).isSoftInputVisible());
    }

    @Test
    public void kind26ShowsTheToolbarOverflow() {
        Toolbar toolbar = new Toolbar();
        new TaskRunner(toolbar, 26).run();
        assertTrue(toolbar.overflowShown);
    }

    @Test
    public void realtimeFetchWaitsForListenersAndBackoff() throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("realtime", 0);
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        ConfigServer server = new ConfigServer();
        FetchMetadata metadata = new FetchMetadata(prefs);
        RealtimeFetcher fetcher = new RealtimeFetcher(metadata, new IdClient(prefs), executor, server);
        TaskRunner fetch = new TaskRunner(fetcher, RealtimeFetcher.FETCH_KIND);
        fetch.run();
        fetcher.listening = true;
        metadata.recordFailure(System.currentTimeMillis());
        fetch.run();
        assertEquals(1, executor.getQueue().size());
        executor.getQueue().clear();
        metadata.recordFailure(0L);
        fetch.run();
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            executor.submit(() -> {}).get();
        }
        assertEquals(List.of(prefs.getString("installation_id", null)), server.installationIds);
        assertEquals(0, metadata.getBackoff().failures);
        executor.shutdown();
    }

    @Test
    public void d4WorkerDrainsQueueThenListAndReportsDone() {
        List<Intent> handled = new ArrayList<>();
        a_2 service = new a_2() {
            public void c(Intent intent) { handled.add(intent); }
        };
        service.a = new WorkQueue();
        WorkItem queued = new WorkItem(new Intent("q")), listed = new WorkItem(new Intent("l"));
        service.a.items.add(queued);
        service.e.add(listed);
        service.b = new JobWorker(service);
        new TaskRunner(service.b, 3).run();
        assertEquals(Arrays.asList(queued.intent, listed.intent), handled);
        assertTrue(queued.finished && listed.finished && service.e.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.b);
    }

    @Test
    public void d4MapListenersAreRegisteredInOrder() {
        MapDelegate delegate = new MapDelegate();
        TaggedCallback markers = new TaggedCallback(new tagged.TaggedPair(0, delegate, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(32, 84, 30, 31, 33), delegate.codes);
        assertSame(markers, ((ListenerBinder) delegate.binders.get(4)).listener);
        delegate.dead = true;
        assertThrows(RemoteCallException.class, () -> new TaskRunner(markers, 4).run());
        new TaskRunner(new TaggedCallback(0, null, null), 4).run();
        assertEquals(5, delegate.codes.size());
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final MeasurementHub hub = new MeasurementHub(app, Looper.getMainLooper());

    @After
    public void measurementResetFlags() {
        FlagRegistry.flags.forEach(flag -> flag.cachedValue = null);
    }

    private static boolean measurementLogged(String message) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.equals(message));
    }

    private static void measurementIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long measurementJobLatency() {
        return app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getMinLatencyMillis();
    }

    private void measurementAddRow(String uri, long timestamp) {
        ContentValues row = new ContentValues();
        row.put("trigger_uri", uri);
        row.put("source", 1);
        row.put("timestamp_millis", timestamp);
        hub.controller.store.getDatabase().insert("trigger_uris", null, row);
    }

    private void measurementInstallServicePackage(long version) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(version);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void measurementBackground(long elapsed) {
        new TaskRunner(new BackgroundEvent(hub.tracker.t, 99, elapsed), 9).run();
        measurementIdle();
    }

    @Test
    public void uploadKindsStartUploadsInTimestampOrderAndReschedule() {
        UploadController controller = hub.controller;
        new TaskRunner(controller, new SetupOptions()).run();
        measurementAddRow("https://ads.test/c", 300);
        measurementAddRow("https://ads.test/a", 100);
        measurementAddRow("https://ads.test/b", 200);
        FlagRegistry.UPLOAD_INTERVAL.cachedValue = 7000L;
        new TaskRunner(new UploadTrigger(controller), true).run();
        assertTrue(hub.triggers.registering);
        assertEquals("https://ads.test/b", hub.triggers.pendingTriggers().poll().uri.toString());
        assertEquals(300, hub.triggers.pendingTriggers().poll().timestamp);
        assertEquals(0, DatabaseUtils.queryNumEntries(controller.store.getDatabase(), "trigger_uris"));
        assertEquals(7000, measurementJobLatency());
    }

    @Test
    public void serviceDisconnectForgetsTheServiceAndConnectRunsTheConnectorTask() {
        ServiceConnector connector = hub.connector();
        measurementBackground(0);
        assertEquals("app.generic", connector.service.backgroundRequests.get(0).appId);
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        new TaskRunner(connection, 7).run();
        assertNull(connector.service);
        assertTrue(measurementLogged("Disconnected from the measurement service: ComponentInfo{app.generic/com.google.android.gms.measurement.AppMeasurementService}"));
        new TaskRunner(new DispatchTask(0, null, connection), 8).run();
        assertNull(connector.service);
        measurementIdle();
        assertNotNull(connector.service);
    }

    @Test
    public void backgroundRecordsStopsTimerSendsRequestAndSchedulesBatchUpload() {
        hub.tracker.timer.b = 1000;
        FlagRegistry.SGTM_BATCH_UPLOAD.cachedValue = true;
        hub.config.provider = hub.controller.configProvider;
        hub.controller.configProvider.settings.put("app.generic/" + FlagRegistry.UPLOAD_LATENCY.key, "2500");
        measurementBackground(6000);
        assertTrue(hub.state.backgrounded.get());
        assertTrue(hub.tracker.inBackground);
        assertEquals(6000, hub.tracker.timer.b);
        assertTrue(measurementLogged("Recording user engagement, ms: 5000"));
        assertEquals(1, hub.connector().service.backgroundRequests.size());
        assertEquals(2500, measurementJobLatency());
        FlagRegistry.fixedLatencyPackages.cachedValue = "other,app.generic";
        measurementBackground(7000);
        assertEquals(1000, measurementJobLatency());
    }

    @Test
    public void backgroundSkipsRequestForOldRemoteServiceAndUploadWhenFlagOff() {
        measurementInstallServicePackage(242599);
        measurementBackground(0);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        measurementInstallServicePackage(242600);
        measurementBackground(0);
        assertEquals(1, hub.connector().service.backgroundRequests.size());
    }

    @Test
    public void controllerStartInitialisesPartsDeletesStaleTriggerUrisAndStoresFirstRun() {
        UploadController controller = hub.controller;
        new TaskRunner(controller, new SetupOptions()).run();
        long firstRun = controller.metadata.storedTime.get();
        assertTrue(firstRun > 0);
        assertTrue(controller.ready.get());
        long now = System.currentTimeMillis();
        measurementAddRow("https://ads.test/old", now - 60000);
        measurementAddRow("https://ads.test/now", now);
        measurementAddRow("https://ads.test/future", now + 60000);
        FlagRegistry.TRIGGER_URI_MAX_AGE.cachedValue = 30000L;
        controller.metadata.storedTime.set(5);
        new CacheStore(controller);
        new TaskRunner(controller, new SetupOptions()).run();
        assertTrue(measurementLogged("Not all upload components initialized: 11, 10"));
        assertTrue(measurementLogged("Deleted stale trigger uris. rowsDeleted: 2"));
        assertEquals(5, controller.metadata.storedTime.get());
        assertTrue(hub.triggers.registering);
        assertTrue(hub.triggers.pendingTriggers().isEmpty());
        hub.triggers.registering = false;
        FlagRegistry.TRIGGER_URI_MAX_AGE.cachedValue = 0L;
        measurementAddRow("https://ads.test/old", now - 60000);
        measurementAddRow("https://ads.test/now", now);
        new TaskRunner(controller, new SetupOptions()).run();
        assertEquals(1, hub.triggers.pendingTriggers().size());
    }

    @Test
    public void registerTriggerRunsOnlyWhenEligible() throws InterruptedException {
        new TaskRunner(hub, 11).run();
        assertTrue(measurementLogged("registerTrigger called but app not eligible"));
        shadowOf(app).grantPermissions("android.permission.ACCESS_ADSERVICES_ATTRIBUTION");
        FlagRegistry.registerTriggerErrorHandling.cachedValue = true;
        hub.triggers.pendingTriggers().add(new TriggerUri(Uri.parse("https://ads.test/t"), 1, 5));
        hub.triggers.retryTask = new DelayedTask(hub.triggers, hub, 1);
        hub.triggers.retryTask.schedule(5000);
        new TaskRunner(hub, 11).run();
        String retried = "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable: app.generic, java.lang.IllegalStateException: Unable to find the service";
        for (int i = 0; i < 200 && !measurementLogged(retried); i++) {
            Thread.sleep(10);
            measurementIdle();
        }
        assertTrue(measurementLogged(retried));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void uploadAlarmKindSchedulesWithTheUploadInterval() {
        FlagRegistry.UPLOAD_INTERVAL.cachedValue = 9000L;
        new TaskRunner(hub.uploadScheduler, 12).run();
        assertEquals(9000, measurementJobLatency());
    }


    @Test
    public void legacyTranslateModelsMoveWithoutOverwriting() throws Exception {
        ModelStorage storage = new ModelStorage(context);
        File legacy = new File(context.getNoBackupFilesDir(), "com.google.firebase.ml.translate.models");
        File legacyModel = new File(legacy, "YQ+Yg/de_en");
        legacyModel.mkdirs();
        Files.writeString(new File(legacyModel, "de_en.dict").toPath(), "old");
        Files.writeString(new File(legacyModel, "de_en.model").toPath(), "old");
        File current = storage.directoryFor("de_en", mlkit.ModelKind.TRANSLATE, false);
        Files.writeString(new File(current, "de_en.dict").toPath(), "kept");
        LegacyModelMigrator migrator = new LegacyModelMigrator(context, storage);
        new TaskRunner(migrator, 13).run();
        assertEquals("kept", Files.readString(new File(current, "de_en.dict").toPath()));
        assertEquals("old", Files.readString(new File(current, "de_en.model").toPath()));
        assertFalse(legacy.exists());
        assertTrue(migrator.completion.getTask().isSuccessful());
        LegacyModelMigrator nothingToMove = new LegacyModelMigrator(context, storage);
        new TaskRunner(nothingToMove, 13).run();
        assertTrue(nothingToMove.completion.getTask().isSuccessful());
    }

    @Test
    public void closingTranslatorReleasesItsEngineOnce() {
        TranslateJni jni = new TranslateJni();
        jni.b.set(1);
        TranslatorImpl session = new TranslatorImpl(new translate.LanguagePair("de", "en"), new deps.SharedDependency(() -> { }, Runnable::run, Tasks.forResult(null)),
                jni, new logging.EventLogger(new zzuy()), Runnable::run, new translation.TranslatorSupport(new ModelStorage(context)));
        new TaskRunner(session, 15).run();
        assertEquals(0, jni.b.get());
        assertNull(session.jniHolder.get());
        assertTrue(session.idleTimer.getToken().isCancellationRequested());
        assertThrows(IllegalStateException.class, () -> new TaskRunner(session, 15).run());
    }
}
