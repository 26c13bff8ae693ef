/*
 * Handles an incoming binary message and answers it through the given reply.
 */
package messaging;

import java.nio.ByteBuffer;

public interface BinaryMessageHandler {
    void onBuffer(ByteBuffer buffer, BinaryReply reply);
}
