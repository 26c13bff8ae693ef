/*
 * A cue parser that stores nothing but an integer kind.
 */
package extractor;

public final class IndexedComponent implements subtitle.CueParser {
    public final int kind;

    public IndexedComponent(int kind) {
        this.kind = kind;
    }
}
