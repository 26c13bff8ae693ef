package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;

import app.generic.DelayedTask;
import app.generic.FlagRegistry;
import app.generic.TriggerUri;

import dispatch.DispatchTask;

import java.time.Duration;

import measurement.BackgroundEvent;
import measurement.CacheStore;
import measurement.MeasurementHub;
import measurement.ServiceConnector;
import measurement.UploadController;
import measurement.UploadTrigger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import setup.SetupOptions;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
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
}
