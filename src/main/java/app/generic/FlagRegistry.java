package app.generic;

import com.google.android.gms.internal.measurement.zzpb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every measurement flag. Each one is added to flags as it is created, so that Flag.resolve can
 * refresh them all together.
 */
public final class FlagRegistry {
    /**
     * Flags may be registered and read on different threads. Iterating must hold synchronized
     * (flags), as Collections.synchronizedList requires.
     */
    public static final List<Flag> flags = Collections.synchronizedList(new ArrayList<>());
    // Retries trigger URI registration when the app returns to the foreground.
    public static final Flag foregroundTriggerRetry = register("measurement.trigger_uri.foreground_retry", false, new MeasurementListSupplier(0));
    // Restarts the engagement timer on every resume.
    public static final Flag restartTimerOnResume = register("measurement.engagement.restart_on_resume", false, new MeasurementListSupplier(1));
    // Stops the engagement timer as soon as an activity pauses.
    public static final Flag stopTimerOnPause = register("measurement.engagement.stop_on_pause", false, new MeasurementListSupplier(2));
    // Sorts trigger registration errors into retriable, backoff and drop; off, all back off.
    public static final Flag registerTriggerErrorHandling = register("measurement.trigger_uri.classify_errors", false, new MeasurementListSupplier(4));
    // Seconds; a backoff past this delay stops retrying.
    public static final Flag maxTriggerRetryDelay = register("measurement.trigger_uri.max_retry_delay_seconds", 600, new MeasurementListSupplier(11));
    /**
     * Each default keeps its boxed type as written: 600 is an Integer and 5000L a Long. Readers
     * must cast to the matching type.
     */
    public static final Flag timerDisabled = register("measurement.engagement.timer_disabled", false, new MeasurementListSupplier(5));
    // Schedules a batch upload when the app goes to the background.
    public static final Flag SGTM_BATCH_UPLOAD = register("measurement.sgtm.batch_upload", false, new MeasurementListSupplier(6));
    /**
     * Milliseconds; the default of 5000 is 5 seconds.
     */
    public static final Flag UPLOAD_LATENCY = register("measurement.sgtm.upload_min_latency_millis", 5000L, zzpb::zzaa);
    // Comma-separated packages whose batch upload waits a fixed 1000 ms.
    public static final Flag fixedLatencyPackages = register("measurement.sgtm.fixed_latency_packages", "", zzpb::zzah);
    // Stored trigger URIs further than this from now are deleted; 0 keeps them all.
    public static final Flag TRIGGER_URI_MAX_AGE = register("measurement.trigger_uri.max_age_millis", 1209600000L, zzpb::zzab);
    /**
     * Milliseconds; the default of 3600000 is one hour. The trigger URI max age above, 1209600000
     * ms, is 14 days.
     */
    public static final Flag UPLOAD_INTERVAL = register("measurement.upload.interval_millis", 3600000L, zzpb::zzae);

    /**
     * Static fields initialize in textual order, so flags must stay declared above every register
     * call, or add hits a null list.
     */
    static Flag register(String key, Object defaultValue, Supplier supplier) {
        Flag flag = new Flag(key, defaultValue, supplier);
        // Registration runs during class initialization, so every flag is in flags once
        // FlagRegistry has loaded, in declaration order.
        flags.add(flag);
        return flag;
    }
}
