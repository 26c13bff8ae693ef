package app.generic;

import W2.b2_2;
import W2.c2_2;
import W2.v0_2;
import W2.w1_2;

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
        // Kind 0 queues work on the handler with the event after its state checks; any other kind
        // reports the stored O flag to the event, treating a null flag as false.
        switch (this.kind) {
            case 0:
                w1_2 handler = this.service.a.r();
                handler.m();
                handler.n();
                c2_2 state = handler.A(false);
                handler.D(new F.k_2(handler, state, event, 9, false));
                return;
            default:
                AppMeasurementDynamiteService owner = this.service;
                b2_2 utils = owner.a.y;
                v0_2.i(utils);
                v0_2 host = owner.a;
                boolean enabled = host.O != null && host.O;
                utils.I(this.event, enabled);
                return;
        }
    }
}
