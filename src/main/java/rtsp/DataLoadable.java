package rtsp;

// The loading of one track's RTP packets over its transport.
public final class DataLoadable {
    /**
     * Set once; TrackInfo builds one per track with its factory's transport.
     */
    public final int trackId;
    public final String transport;

    public DataLoadable(int trackId, String transport) {
        this.trackId = trackId;
        this.transport = transport;
    }
}
