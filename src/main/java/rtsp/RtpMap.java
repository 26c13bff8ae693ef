package rtsp;

// The payload format an "a=rtpmap" line names, such as H264.
public final class RtpMap {
    /**
     * The name between the payload type and "/", as in "96 H264/90000".
     */
    public final String mediaEncoding;

    public RtpMap(String mediaEncoding) {
        this.mediaEncoding = mediaEncoding;
    }
}
