package measurement;

/**
 * What a call to the measurement service carries about the app.
 */
public final class ServiceRequest {
    public final String appId;
    public final boolean includeInstanceId;

    /**
     * Built by ServiceConnector.createRequest with the package name as the app id.
     */
    ServiceRequest(String appId, boolean includeInstanceId) {
        this.appId = appId;
        this.includeInstanceId = includeInstanceId;
    }
}
