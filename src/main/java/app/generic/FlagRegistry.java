package app.generic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every measurement flag. Each one is added to flags as it is created, so that Flag.resolve can
 * refresh them all together.
 */
public final class FlagRegistry {
    public static final List<Flag> flags = Collections.synchronizedList(new ArrayList<>());
    // Retries trigger URI registration when the app returns to the foreground.
    public static final Flag a1 = register("measurement.trigger_uri.foreground_retry", false, new MeasurementListSupplier(0));
    // Restarts the engagement timer on every resume.
    public static final Flag b1 = register("measurement.engagement.restart_on_resume", false, new MeasurementListSupplier(1));
    // Stops the engagement timer as soon as an activity pauses.
    public static final Flag stopTimerOnPause = register("measurement.engagement.stop_on_pause", false, new MeasurementListSupplier(2));

    static Flag register(String key, Object defaultValue, Supplier supplier) {
        Flag flag = new Flag(key, defaultValue, supplier);
        flags.add(flag);
        return flag;
    }
}
