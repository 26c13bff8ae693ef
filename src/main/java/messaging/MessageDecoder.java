/*
 * Converts message objects to their ByteBuffer encoding and back again.
 */
package messaging;

import java.nio.ByteBuffer;

public interface MessageDecoder {
    Object decode(ByteBuffer message);

    ByteBuffer encode(Object message);
}
