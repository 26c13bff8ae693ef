package measurement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import dispatch.DispatchTask;

import tasks.TaskRunner;

/**
 * The connector's binding to the measurement service; both events go on to the worker.
 */
public final class ConnectionCallback implements ServiceConnection {
    public final ServiceConnector connector;

    ConnectionCallback(ServiceConnector connector) {
        this.connector = connector;
    }

    // The DispatchTask only carries the binder and this callback to TaskRunner kind 8.
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Kind 8 runs right here on the thread delivering the connection, unlike the disconnect
        // below.
        new TaskRunner(new DispatchTask(0, binder, this), 8).run();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Posted rather than run here, so the work reaches the worker's thread.
        connector.hub.worker.post(new TaskRunner(this, 7));
    }
}
