/*
 * Packages one call against the measurement service's hub as a Runnable, holding the service, the
 * event that receives the outcome, and a kind that chooses which call is made.
 */
package app.generic;

import measurement.ConnectorCall;
import measurement.MeasurementHub;
import measurement.PlatformUtils;
import measurement.ServiceConnector;
import measurement.ServiceRequest;

import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceRunnable implements Runnable {
    public final int kind;
    public final zzcy event;
    public final AppMeasurementDynamiteService service;

    public ServiceRunnable(AppMeasurementDynamiteService service, zzcy event, int kind) {
        this.kind = kind;
        this.event = event;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 queues work on the connector with the event after its state checks; any other kind
        // reports the stored collectionEnabled flag to the event, treating a null flag as false.
        switch (this.kind) {
            case 0:
                // The connector's worker and initialization checks run before the request is
                // created. The request and event are then wrapped in a ConnectorCall and handed to
                // submit, not executed inline.
                ServiceConnector connector = this.service.a.connector();
                connector.checkOnWorker();
                connector.checkInitialized();
                ServiceRequest request = connector.createRequest(false);
                connector.submit(new ConnectorCall(connector, request, event, 9, false));
                return;
            default:
                AppMeasurementDynamiteService owner = this.service;
                PlatformUtils utils = owner.a.utils;
                // requireInitialized is called on utils before the hub's flag is read and passed
                // to returnBoolean, so the check always precedes any answer to the event.
                MeasurementHub.requireInitialized(utils);
                MeasurementHub host = owner.a;
                boolean enabled = host.collectionEnabled != null && host.collectionEnabled;
                utils.returnBoolean(this.event, enabled);
                return;
        }
    }
}
