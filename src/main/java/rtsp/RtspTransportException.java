package rtsp;

// The server refused a UDP transport; the session may retry over TCP.
public final class RtspTransportException extends RtspSessionException {
    /**
     * Being an RtspSessionException, it also reaches handlers of session errors.
     */
    public RtspTransportException(String message) {
        super(message);
    }
}
