package i0;

// A group of tracks that carry the same content.
public final class Q_2 {
}
