// Stand-in for the measurement SDK's dynamite service; it only holds the runtime it was given.
package com.google.android.gms.measurement.internal;

import measurement.MeasurementHub;

public final class AppMeasurementDynamiteService {
    public MeasurementHub a;
}
