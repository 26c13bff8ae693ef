/*
 * Holds the upload controller's parts and shared accessors, and moves stored trigger URIs from the
 * upload database into the trigger registry. startUploads must run on the worker and does nothing
 * until ready is set; it reads every row of trigger_uris ordered by timestamp_millis, queues each
 * as a TriggerUri, deletes the table's rows, starts registration, and then runs the upload
 * scheduler's task whether or not the database was available.
 */
package measurement;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

import app.generic.TriggerUri;

import clocks.DefaultClock;

import tasks.TaskRunner;

/**
 * Runs the uploads of stored trigger URIs. TaskRunner kind 10 builds its parts on the worker;
 * each part counts itself when created (expectedCount) and when initialised (initializedCount).
 */
public final class UploadController {
    public final MeasurementHub hub;
    public final ConfigProvider configProvider;
    /**
     * Checked at the start of startUploads; while it is false no rows are read and no upload is
     * scheduled.
     */
    public final AtomicBoolean ready = new AtomicBoolean();
    /**
     * Incremented by each UploadPart constructor; comparing it with initializedCount shows whether
     * every created part has been initialised.
     */
    public int expectedCount;
    public int initializedCount;
    public ControllerState state;
    public UploadStore store;
    public MetadataStore metadata;
    public CacheStore cache;
    public ControllerModule module;
    public UploadJobs jobs;
    public UploadTrigger trigger;

    UploadController(MeasurementHub hub, ConfigProvider configProvider) {
        this.hub = hub;
        this.configProvider = configProvider;
    }

    public WorkerThread worker() {
        return hub.worker;
    }

    public ServiceConfig config() {
        return hub.config;
    }

    public EventLog log() {
        return hub.log;
    }

    public DefaultClock clock() {
        return hub.clock;
    }

    public static void requireInitialized(UploadPart part) {
        MeasurementHub.requireInitialized(part);
    }

    // Moves the stored trigger URIs, oldest first, to the registry, then keeps the next upload scheduled.
    public void startUploads() {
        worker().checkOnWorker();
        if (!ready.get()) {
            return;
        }
        if (store.isAvailable()) {
            SQLiteDatabase database = store.getDatabase();
            try (Cursor rows = database.query("trigger_uris", new String[] {"trigger_uri", "source", "timestamp_millis"}, null, null, null, null, "timestamp_millis")) {
                while (rows.moveToNext()) {
                    hub.triggers.pendingTriggers().add(new TriggerUri(Uri.parse(rows.getString(0)), rows.getInt(1), rows.getLong(2)));
                }
            }
            // Deleting after the loop removes every row just queued, so each stored URI is handed
            // to the registry once and not read again by a later call.
            database.delete("trigger_uris", null, null);
            hub.triggers.registerNextTrigger();
        }
        // Runs inline on the worker, also when the store was unavailable, so the next upload stays
        // scheduled.
        new TaskRunner(hub.uploadScheduler, 12).run();
    }
}
