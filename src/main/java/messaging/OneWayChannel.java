package messaging;

// The owner of a channel whose messages need no answer.
public final class OneWayChannel {
}
