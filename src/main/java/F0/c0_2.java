package F0;

// Marks a source that loads media in pieces.
public interface c0_2 {
}
