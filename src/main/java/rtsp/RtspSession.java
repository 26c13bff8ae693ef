/*
 * Holds the client state of one RTSP session and drives track setup: continueSetup takes the next
 * queued track from the StreamPeriod behind the error listener and sends its SETUP, and once the
 * queue is empty sends PLAY. Requests go through messageSender with the current session id, and
 * errors reach the error listener as failures.
 */
package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import java.util.Collections;
import java.util.Locale;

import collect.FrozenMap;
import dispatch.RtspExchange;
import dispatch.TaggedListener;

// The client side of one RTSP session. State -1 is closed, 0 initial, 1 ready (tracks set up) and
// 2 playing. The error listener's target is the session's StreamPeriod.
public final class RtspSession {
    public final String userAgent;
    public final TaggedListener errorListener;
    public final PlaybackListener playbackListener;
    public final MessageChannel outgoing;
    public final RtspExchange messageSender = new RtspExchange(0, null, this);
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public Uri uri;
    public UserInfo userInfo;
    public AuthInfo authInfo;
    public boolean authRetried;
    public boolean awaitingPlay;
    public boolean sessionReady;
    public String sessionId;
    public long sessionTimeoutMs = 60000;
    /**
     * Long.MIN_VALUE + 1 marks no pending seek, in which case continueSetup plays from 0.
     */
    public long pendingSeekPositionUs = -9223372036854775807L;
    public int state;
    public KeepAliveMonitor keepAliveMonitor;

    public RtspSession(Uri uri, String userAgent, TaggedListener errorListener, PlaybackListener playbackListener, MessageChannel outgoing) {
        // The URI sent to the server has its user info removed; the credentials are kept apart in
        // userInfo, which is null unless the info was user:password.
        this.uri = RtspParser.stripUserInfo(uri);
        this.userInfo = RtspParser.parseUserInfo(uri);
        this.userAgent = userAgent;
        this.errorListener = errorListener;
        this.playbackListener = playbackListener;
        this.outgoing = outgoing;
    }

    public static void dispatchError(RtspSession session, RtspSessionException error) {
        session.errorListener.reportFailure(error.getMessage(), error);
    }

    // Sends SETUP for the period's next track; once all are set up, plays from the pending seek.
    public void continueSetup() {
        // Each call removes one track from the period's queue, so repeated calls set up the tracks
        // in queue order.
        TrackInfo next = ((StreamPeriod) errorListener.target).pendingSetups.poll();
        if (next == null) {
            requestPlay(util.CommonUtil.usToMs(pendingSeekPositionUs == -9223372036854775807L ? 0 : pendingSeekPositionUs));
        } else {
            send(10, "Transport", next.transport, next.track.uri);
        }
    }

    public void requestPlay(long offsetMs) {
        // The offset is sent in seconds with three decimals and an open end, e.g. 1500 ms gives
        // "npt=1.500-".
        send(6, "Range", String.format(Locale.US, "npt=%.3f-", offsetMs / 1000.0), uri);
    }

    private void send(int method, String header, String value, Uri target) {
        FrozenMap extra = new FrozenMap(Collections.singletonMap(header, value));
        messageSender.sendRequest(messageSender.createRequest(method, sessionId, extra, target));
    }
}
