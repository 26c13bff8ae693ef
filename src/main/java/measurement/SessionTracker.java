package measurement;

import android.os.Handler;
import android.os.Looper;

import timing.ActivityTimer;

/**
 * Follows the app's activities: the engagement timer, the deferred pause work and the time of the
 * last resume.
 */
public final class SessionTracker extends Component {
    /**
     * Bound to the main looper, not the worker's, so what it runs is on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean inBackground;
    public final ResumeRecorder resumeRecorder = new ResumeRecorder(this);
    public final ActivityTimer timer = new ActivityTimer(this);
    /**
     * BackgroundEvent casts this work's owner back to the tracker.
     */
    public final support.PendingWork pauseWork = new support.PendingWork(this);

    SessionTracker(MeasurementHub hub) {
        super(hub);
    }
}
