package measurement;

import app.generic.Flag;
import app.generic.FlagRegistry;

public final class ServiceConfig extends Component {
    ServiceConfig(MeasurementHub hub) {
        super(hub);
    }

    public boolean isEnabled(String packageName, Flag flag) {
        return (Boolean) flag.resolve(null);
    }

    // Whether a pause stops the engagement timer at once instead of when the app backgrounds.
    public boolean A() {
        return isEnabled(null, FlagRegistry.stopTimerOnPause);
    }
}
