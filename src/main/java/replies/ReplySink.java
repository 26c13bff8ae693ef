/*
 * Receives the reply to a sent message as a ByteBuffer, which may be null.
 */
package replies;

import java.nio.ByteBuffer;

public interface ReplySink {
    void send(ByteBuffer reply);
}
