package measurement;

import app.generic.Flag;
import app.generic.FlagRegistry;

public final class ServiceConfig extends Component {
    /**
     * While null, every lookup falls back to the flag.
     */
    public ConfigProvider provider;
    public final Flag packageSetting = FlagRegistry.fixedLatencyPackages;

    ServiceConfig(MeasurementHub hub) {
        super(hub);
    }

    // The app's own setting wins over the flag.
    private String setting(String packageName, Flag flag) {
        return provider == null ? null : provider.get(packageName, flag.key);
    }

    public boolean isEnabled(String packageName, Flag flag) {
        String value = setting(packageName, flag);
        // Any value other than "true", ignoring case, reads as false.
        return value == null ? (Boolean) flag.resolve(null) : Boolean.parseBoolean(value);
    }

    // A missing or malformed setting falls back to the flag.
    public long getLong(String packageName, Flag flag) {
        try {
            // Long.parseLong throws NumberFormatException on null too, which is how a missing
            // setting reaches the fallback.
            return Long.parseLong(setting(packageName, flag));
        } catch (NumberFormatException e) {
            return (Long) flag.resolve(null);
        }
    }

    // Whether a pause stops the engagement timer at once instead of when the app backgrounds.
    public boolean stopsTimerOnPause() {
        // No package is given, so only a setting keyed under "null/" can override the flag.
        return isEnabled(null, FlagRegistry.stopTimerOnPause);
    }

    public boolean isTimerDisabled() {
        return isEnabled(null, FlagRegistry.timerDisabled);
    }
}
