package measurement;

public final class ServiceConnector extends Component {
    ServiceConnector(MeasurementHub hub) {
        super(hub);
    }

    public ServiceRequest createRequest(boolean includeInstanceId) {
        return new ServiceRequest(hub.context.getPackageName(), includeInstanceId);
    }

    public void submit(Runnable call) {
        hub.worker.post(call);
    }
}
