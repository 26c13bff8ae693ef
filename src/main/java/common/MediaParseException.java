package common;

import java.io.IOException;

// A malformed RTSP message, session description or header value.
public final class MediaParseException extends IOException {
    private MediaParseException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The only way to build one, as the constructor is private.
     */
    public static MediaParseException create(String message, Throwable cause) {
        return new MediaParseException(message, cause);
    }
}
