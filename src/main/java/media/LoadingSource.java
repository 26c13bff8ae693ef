package media;

// Marks a source that loads media in pieces.
public interface LoadingSource {
}
