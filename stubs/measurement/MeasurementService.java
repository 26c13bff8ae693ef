package measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the measurement service behind the bound binder, which runs in another process on
 * a device: it records the requests it is sent.
 */
public final class MeasurementService {
    public final List<ServiceRequest> backgroundRequests = new ArrayList<>();

    void appBackgrounded(ServiceRequest request) {
        backgroundRequests.add(request);
    }
}
