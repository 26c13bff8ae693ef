package rtsp;

// Loads one playable track into its sample buffer; its SETUP is queued on the period.
public final class TrackLoader {
    public final TrackInfo trackInfo;
    public final LoadWorker worker = new LoadWorker();
    public final samples.SampleBuffer output = new samples.SampleBuffer();

    public TrackLoader(StreamPeriod period, PlayableTrack track, int trackId, ChannelFactory factory) {
        trackInfo = new TrackInfo(track, trackId, factory);
        // Tracks are queued in construction order, and their SETUPs go out in that order.
        period.pendingSetups.add(trackInfo);
    }
}
