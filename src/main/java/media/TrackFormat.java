/*
 * Describes one track's format: its MIME type, its initialization data blocks, and an optional DRM
 * object that only protected content carries.
 */
package media;

import java.util.List;

public final class TrackFormat {
    public final String mimeType;
    public final List<byte[]> initData;
    // Present only for protected content.
    public final Object drmData;

    public TrackFormat(String mimeType, List<byte[]> initData, Object drmData) {
        this.mimeType = mimeType;
        this.initData = initData;
        this.drmData = drmData;
    }
}
