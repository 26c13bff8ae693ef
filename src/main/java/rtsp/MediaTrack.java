package rtsp;

import java.util.Map;

// One "m=" section of a session description, with its attributes and RTP payload format.
public final class MediaTrack {
    /**
     * Attribute name to the text after its colon, or "" when it has none.
     */
    public final Map<String, String> attributes;
    public final RtpMap format;

    public MediaTrack(Map<String, String> attributes, RtpMap format) {
        this.attributes = attributes;
        this.format = format;
    }
}
