package messaging;

// Marks the reply to a channel message.
public interface BinaryReply {
}
