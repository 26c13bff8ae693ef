package channel;

import java.util.function.Consumer;

/**
 * A basic message channel: messages are encoded with the codec and sent on the named channel; a
 * reply comes back decoded (null when the Dart side has no handler).
 */
public final class MessageChannel {
    public final String name;
    public final messaging.Messenger messenger;
    public final messaging.MessageDecoder codec;

    // Only kind 1 (a basic channel) is used, on the platform thread; the task queue is unused.
    public MessageChannel(int kind, String name, messaging.Messenger messenger, messaging.MessageDecoder codec, Object taskQueue) {
        this.name = name;
        this.messenger = messenger;
        this.codec = codec;
    }

    public void send(Object message) {
        // Passes null as the callback, so no reply reaches the caller.
        messenger.send(name, codec.encode(message), null);
    }

    public void send(Object message, Consumer<Object> reply) {
        // The reply is decoded with the codec that encoded the message, so both sides must use the
        // same codec.
        messenger.send(name, codec.encode(message), bytes -> reply.accept(codec.decode(bytes)));
    }
}
