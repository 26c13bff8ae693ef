/*
 * Receives a binary message as a ByteBuffer and answers through the reply sink.
 */
package app.generic;

import java.nio.ByteBuffer;

public interface ChannelHandler {
    void handleBinaryMessage(ByteBuffer message, replies.ReplySink reply);
}
