package rtsp;

// A track with its transport and the loadable that reads its RTP data.
public final class TrackInfo {
    public final PlayableTrack track;
    public final String transport;
    public final DataLoadable loadable;

    public TrackInfo(PlayableTrack track, int trackId, ChannelFactory factory) {
        this.track = track;
        // The transport is chosen once, so the SETUP and the loadable carry the same one.
        this.transport = factory.transportFor(trackId);
        this.loadable = new DataLoadable(trackId, transport);
    }
}
