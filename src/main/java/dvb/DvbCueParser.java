/*
 * A DVB cue parser that only holds the initialization data it is given.
 */
package dvb;

import java.util.List;

public final class DvbCueParser implements subtitle.CueParser {
    public final List<byte[]> initData;

    public DvbCueParser(List<byte[]> initData) {
        this.initData = initData;
    }
}
