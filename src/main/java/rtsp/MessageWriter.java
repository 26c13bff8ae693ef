/*
 * Pairs the owning MessageChannel with the stream its encoded messages are written to; the channel
 * builds it with itself as owner.
 */
package rtsp;

import java.io.OutputStream;

public final class MessageWriter {
    public final MessageChannel channel;
    public final OutputStream outputStream;

    public MessageWriter(MessageChannel channel, OutputStream outputStream) {
        this.channel = channel;
        this.outputStream = outputStream;
    }
}
