package measurement;

/**
 * Who the app is to the measurement service: its app id is the package name.
 */
public final class AppIdentity extends Component {
    AppIdentity(MeasurementHub hub) {
        super(hub);
    }

    /**
     * Reads the package name on each call rather than caching it.
     */
    public String appId() {
        return hub.context.getPackageName();
    }
}
