/*
 * Wraps a Handler on the looper the hub supplies; post queues work to run on that looper's thread,
 * the thread where checkOnWorker passes.
 */
package measurement;

import android.os.Handler;
import android.os.Looper;

public final class WorkerThread extends Component {
    public final Handler handler;

    WorkerThread(MeasurementHub hub, Looper looper) {
        super(hub);
        handler = new Handler(looper);
    }

    public void post(Runnable work) {
        handler.post(work);
    }
}
