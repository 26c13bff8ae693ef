/*
 * A cue parser that holds the initialization byte arrays it was given.
 */
package tx3g;

import java.util.List;

public final class Tx3gCueParser implements subtitle.CueParser {
    public final List<byte[]> initData;

    public Tx3gCueParser(List<byte[]> initData) {
        this.initData = initData;
    }
}
