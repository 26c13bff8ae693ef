/*
 * Builds the measurement parts in a fixed order and marks each Component initialised as it is
 * created, then hands the upload controller's setup to the worker. Parts reach one another through
 * the hub's public fields and accessors, so a part created here can rely on the context and on
 * parts created before it. The require checks throw IllegalStateException when a part is null or
 * not marked initialised; requireStarted and requireActive make the same check as
 * requireInitialized.
 */
package measurement;

import android.content.Context;
import android.os.Looper;

import app.generic.FlagEnvironment;

import clocks.DefaultClock;

import scheduling.UploadAlarm;

import setup.SetupOptions;

import tasks.TaskRunner;

/**
 * The measurement runtime: it creates and initialises its parts, all of which run on the worker.
 * Creating it starts flag resolution (FlagEnvironment.current).
 */
public final class MeasurementHub {
    public final Context context;
    public final DefaultClock clock = new DefaultClock();
    public final WorkerThread worker;
    public final EventLog log;
    public final ServiceConfig config;
    public final PersistedState state;
    public final PlatformUtils utils;
    public final TriggerRegistry triggers;
    public final SessionTracker tracker;
    private final ServiceConnector connector;
    private final AppIdentity ids;
    public final UploadAlarm uploadScheduler;
    public final UploadController controller;
    // The collection setting that the app made; null when it made none.
    public Boolean collectionEnabled;

    public MeasurementHub(Context context, Looper workerLooper) {
        this.context = context;
        // The worker is created first so that later parts and the final post can use it.
        worker = start(new WorkerThread(this, workerLooper));
        log = start(new EventLog(this));
        config = start(new ServiceConfig(this));
        state = start(new PersistedState(this));
        utils = start(new PlatformUtils(this));
        triggers = start(new TriggerRegistry(this));
        tracker = start(new SessionTracker(this));
        connector = start(new ServiceConnector(this));
        ids = start(new AppIdentity(this));
        uploadScheduler = start(new UploadAlarm(this));
        // The controller is not a Component, so start does not mark it; its parts count their own
        // initialisation.
        controller = new UploadController(this, new ConfigProvider());
        // Set before the setup task is posted, so the hub is already current when the worker runs
        // it.
        FlagEnvironment.current = this;
        // The controller builds its parts and starts uploading on the worker.
        worker.post(new TaskRunner(controller, new SetupOptions()));
    }

    private static <T extends Component> T start(T part) {
        // start only sets the flag; it runs no other setup for the part.
        part.initialized = true;
        return part;
    }

    // Collection is on unless the app turned it off.
    public boolean isCollectionEnabled() {
        // null, meaning no choice was made, and TRUE both give true; only FALSE gives false.
        return collectionEnabled == null || collectionEnabled;
    }

    public AppIdentity idInfo() {
        // Throws IllegalStateException rather than handing out a part that is missing or not
        // marked initialised.
        requireInitialized(ids);
        return ids;
    }

    public ServiceConnector connector() {
        requireInitialized(connector);
        return connector;
    }

    public static void requireNotNull(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireInitialized(Component part) {
        requireNotNull(part);
        if (!part.initialized) {
            throw new IllegalStateException("Component not initialized: " + part.getClass());
        }
    }

    public static void requireStarted(Component part) {
        requireInitialized(part);
    }

    public static void requireActive(Component part) {
        requireInitialized(part);
    }
}
