package messaging;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The UTF-8 string codec of a message channel.
 */
public final class StringCodec {
    // Reads the rest of the message; null stays null.
    public static String decode(ByteBuffer message) {
        // Consumes the buffer from its position to its limit; malformed bytes become U+FFFD.
        return message == null ? null : StandardCharsets.UTF_8.decode(message).toString();
    }
}
