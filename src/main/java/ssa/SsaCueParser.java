/*
 * A CueParser that only keeps the initialization data list it is given.
 */
package ssa;

import java.util.List;

public final class SsaCueParser implements subtitle.CueParser {
    public final List<byte[]> initData;

    public SsaCueParser(List<byte[]> initData) {
        this.initData = initData;
    }
}
