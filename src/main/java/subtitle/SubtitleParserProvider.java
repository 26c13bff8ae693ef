/*
 * Decides support for a track format and creates the CueParser for it.
 */
package subtitle;

import media.TrackFormat;

public interface SubtitleParserProvider {
    int getSupportFlags(TrackFormat format);

    CueParser createSubtitleParser(TrackFormat format);

    boolean isTextMimeType(TrackFormat format);
}
