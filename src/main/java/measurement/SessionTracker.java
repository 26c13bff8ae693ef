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
    public final r5.f_2 e = new r5.f_2(this);
    public final ActivityTimer timer = new ActivityTimer(this);
    public final X.a_2 t = new X.a_2(this);

    SessionTracker(MeasurementHub hub) {
        super(hub);
    }
}
