package media;

// A group of tracks that carry the same content.
public final class TrackGroup {
}
