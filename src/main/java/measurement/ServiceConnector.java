package measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the measurement service. Calls that need it wait in a queue while it is bound; the
 * worker runs them once it has connected.
 */
public final class ServiceConnector extends Component {
    public MeasurementService service;
    private ConnectionCallback connection;
    /**
     * A plain list with no locking, so it is added to and drained on the worker only.
     */
    private final List<Runnable> waiting = new ArrayList<>();

    ServiceConnector(MeasurementHub hub) {
        super(hub);
    }

    /**
     * hub.idInfo throws when the identity part is not initialised.
     */
    public ServiceRequest createRequest(boolean includeInstanceId) {
        return new ServiceRequest(hub.idInfo().appId(), includeInstanceId);
    }

    /**
     * Every submitted call runs on the worker, in the order posted.
     */
    public void submit(Runnable call) {
        hub.worker.post(call);
    }

    // Whether the measurement service runs in Play services rather than in the app.
    public boolean usesRemoteService() {
        try {
            hub.context.getPackageManager().getPackageInfo(PlatformUtils.SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void await(Runnable call) {
        waiting.add(call);
        // Binds once; later calls only join the queue while the bind is under way.
        if (connection == null) {
            connection = new ConnectionCallback(this);
            Intent intent = new Intent().setClassName(hub.context, "com.google.android.gms.measurement.AppMeasurementService");
            if (!hub.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                hub.log.errors.log("Unable to bind to the measurement service");
                // Cleared so the next await tries to bind again; queued calls keep waiting.
                connection = null;
            }
        }
    }

    // On the worker once the service has connected; the stand-in takes the remote service's place.
    void connected() {
        checkOnWorker();
        // Set before the calls run, so kind 2 calls reach the service instead of queueing again.
        service = new MeasurementService();
        // Copied first so that a call which queues itself again cannot change the list being
        // walked.
        List<Runnable> calls = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable call : calls) {
            call.run();
        }
    }

    // The binding stays, so the service connects again when it restarts.
    public static void handleDisconnect(ServiceConnector connector, ComponentName component) {
        connector.checkOnWorker();
        connector.hub.log.verbose.logValue(component, "Disconnected from the measurement service");
        // Later calls queue again; connection stays set, so await does not bind a second time.
        connector.service = null;
    }
}
