package measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzcy;

/**
 * One call through the service connector, chosen by kind: kind 2 tells the measurement service
 * that the app went to the background (waiting for the service when it is not connected); kind 9
 * hands the request's app id to the caller's receiver under "r".
 */
public final class ConnectorCall implements Runnable {
    public final ServiceConnector connector;
    public final ServiceRequest request;
    public final zzcy receiver;
    public final int kind;

    public ConnectorCall(ServiceConnector connector, ServiceRequest request, zzcy receiver, int kind, boolean unused) {
        this.connector = connector;
        this.request = request;
        this.receiver = receiver;
        this.kind = kind;
    }

    public ConnectorCall(ServiceConnector connector, ServiceRequest request, int kind) {
        this(connector, request, null, kind, false);
    }

    @Override
    public void run() {
        // Kind 2 returns here; every other kind falls through to the receiver.
        if (kind == 2) {
            MeasurementService service = connector.service;
            if (service == null) {
                // Queued; once connected runs it again the service is set, so it takes the other
                // branch.
                connector.await(this);
            } else {
                service.appBackgrounded(request);
            }
            return;
        }
        // Only the five-argument constructor supplies a receiver, which this path needs.
        Bundle bundle = new Bundle();
        bundle.putString("r", request.appId);
        try {
            // A failed remote delivery is logged, not rethrown.
            receiver.zzb(bundle);
        } catch (RemoteException e) {
            connector.hub.log.errors.logValue(e, "Failed to get app instance id");
        }
    }
}
