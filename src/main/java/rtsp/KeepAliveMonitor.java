/*
 * Each run sends one keep-alive request with the session's current id and URI, then posts itself
 * again periodMs later on its own handler, so a single first run starts an endless cycle.
 */
package rtsp;

import android.os.Handler;

import collect.FrozenMap;
import dispatch.RtspExchange;

// Sends OPTIONS every period so that the server keeps the session open.
public final class KeepAliveMonitor implements Runnable {
    public final Handler handler = util.CommonUtil.createHandler(null);
    private final RtspSession session;
    private final long periodMs;
    public boolean started;

    public KeepAliveMonitor(RtspSession session, long periodMs) {
        this.session = session;
        this.periodMs = periodMs;
    }

    @Override
    public void run() {
        RtspExchange sender = session.messageSender;
        // Method 4 is OPTIONS in RtspParser's numbering, and the id and URI are read anew on each
        // run.
        sender.sendRequest(sender.createRequest(4, session.sessionId, FrozenMap.EMPTY, session.uri));
        handler.postDelayed(this, periodMs);
    }
}
