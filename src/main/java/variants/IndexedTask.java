/*
 * A cue parser that only records the integer kind it was constructed with.
 */
package variants;

public final class IndexedTask implements subtitle.CueParser {
    public final int kind;

    public IndexedTask(int kind) {
        this.kind = kind;
    }
}
