/*
 * Provides an Ogg stream's seek map, reads time offsets from input, and sets a seek target.
 */
package ogg;

import extractor.InputSource;
import extractor.SeekIndex;

public interface StreamSeeker {
    SeekIndex createSeekMap();

    long getTimeOffset(InputSource source);

    void setSeekTime(long position);
}
