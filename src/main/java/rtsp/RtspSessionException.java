/*
 * The IOException type for RTSP session failures; dispatchError hands its message and the
 * exception itself to the error listener.
 */
package rtsp;

import java.io.IOException;

public class RtspSessionException extends IOException {
    public RtspSessionException(String message) {
        super(message);
    }

    public RtspSessionException(Throwable cause) {
        super(cause);
    }

    public RtspSessionException(String message, Throwable cause) {
        super(message, cause);
    }
}
