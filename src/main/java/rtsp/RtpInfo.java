package rtsp;

import android.net.Uri;

// Where one track's RTP stream starts: its first sequence number and RTP time, or -1 when not given.
public final class RtpInfo {
    public final Uri uri;
    public final int sequenceNumber;
    /**
     * Read with Long.parseLong; -1 means the server gave only seq.
     */
    public final long rtpTimestamp;

    public RtpInfo(Uri uri, int sequenceNumber, long rtpTimestamp) {
        this.uri = uri;
        this.sequenceNumber = sequenceNumber;
        this.rtpTimestamp = rtpTimestamp;
    }
}
