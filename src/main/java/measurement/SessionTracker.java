package measurement;

import android.os.Handler;
import android.os.Looper;

import timing.ActivityTimer;

/**
 * Follows the app's activities: the engagement timer, the deferred pause work (t) and the time of
 * the last resume (e).
 */
public final class SessionTracker extends Component {
    public final Handler c = new Handler(Looper.getMainLooper());
    public boolean inBackground;
    public final ResumeRecorder e = new ResumeRecorder(this);
    public final ActivityTimer timer = new ActivityTimer(this);
    public final support.PendingWork t = new support.PendingWork(this);

    SessionTracker(MeasurementHub hub) {
        super(hub);
    }
}
