package sinks;

// Owns track sinks; TaggedCallback kind 16 keeps them in a locked, insertion-ordered map.
public interface SinkOwner {
}
