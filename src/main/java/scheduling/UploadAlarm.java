/*
 * Builds a JobInfo on each call for a fixed job service in the app's context and hands it to the
 * JobScheduler system service, logging the delay first.
 */
package scheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import measurement.Component;
import measurement.MeasurementHub;

/**
 * Schedules the measurement upload job with the device's JobScheduler; a new schedule replaces
 * the pending one.
 */
public final class UploadAlarm extends Component {
    public UploadAlarm(MeasurementHub hub) {
        super(hub);
    }

    public void schedule(long delayMillis) {
        Context context = hub.context;
        ComponentName service = new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementJobService");
        // The job id is the hash of a name built from the package name, so every call reuses one
        // id; the job may run after delayMillis and must run by twice that, e.g. 5000 ms gives
        // 5000 to 10000 ms.
        JobInfo job = new JobInfo.Builder(("measurement-upload-" + context.getPackageName()).hashCode(), service).setMinimumLatency(delayMillis).setOverrideDeadline(delayMillis * 2).build();
        hub.log.verbose.logValue(delayMillis, "Scheduling upload, millis");
        context.getSystemService(JobScheduler.class).schedule(job);
    }
}
