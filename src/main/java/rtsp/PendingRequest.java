package rtsp;

import android.net.Uri;

import collect.FrozenMap;

// A request sent and awaiting its response; extraHeaders are the ones a resend carries again.
public final class PendingRequest {
    public final Uri uri;
    /**
     * A method number from RtspParser's table, such as 10 for SETUP.
     */
    public final int method;
    public final MessageHeaders headers;
    public final FrozenMap extraHeaders;

    public PendingRequest(Uri uri, int method, MessageHeaders headers, FrozenMap extraHeaders) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.extraHeaders = extraHeaders;
    }
}
