/*
 * A cue parser that only stores the kind it was built with.
 */
package parsing;

public final class IndexedParser implements subtitle.CueParser {
    public final int kind;

    public IndexedParser(int kind) {
        this.kind = kind;
    }
}
