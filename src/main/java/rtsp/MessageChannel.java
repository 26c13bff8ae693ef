package rtsp;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import app.generic.TaggedCallback;
import dispatch.DispatchRunnable;

// The session's connection to the server: messages go out on the sender executor; the listener,
// which the session's TaggedCallback sets, handles the server's messages and failed sends.
public final class MessageChannel {
    public final MessageWriter writer;
    private final Executor sender;
    /**
     * Null until the session's TaggedCallback sets it.
     */
    public TaggedCallback listener;
    public boolean closed;

    public MessageChannel(OutputStream outputStream, Executor sender) {
        this.writer = new MessageWriter(this, outputStream);
        this.sender = sender;
    }

    // Lines are joined by CRLF, so a message ending in two empty lines ends with its blank line.
    public void send(List<?> lines) {
        String message = lines.stream().map(String::valueOf).collect(Collectors.joining("\r\n"));
        // The message is sent as UTF-8 bytes, and the write runs on the sender executor, not on
        // the caller's thread.
        sender.execute(new DispatchRunnable(3, writer, message.getBytes(RtspParser.CHARSET)));
    }
}
