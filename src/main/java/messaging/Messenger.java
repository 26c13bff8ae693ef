package messaging;

import java.nio.ByteBuffer;

/**
 * The binary messenger to the Dart side: sends an encoded message on a named channel; the reply
 * (null when nothing handles the channel) goes to the sink.
 */
public interface Messenger {
    /**
     * The channel name picks the handler; the message is already encoded.
     */
    void send(String channel, ByteBuffer message, replies.ReplySink reply);
}
