package media;

// A period read progressively from one stream; it is prepared once its seek map is known.
public final class ProgressivePeriod {
    public final SourceInfoListener listener;
    public final metadata.StreamHeaders icyHeaders;
    public extractor.SeekIndex seekMap;
    /**
     * Equals Long.MIN_VALUE + 1 until a duration is assigned.
     */
    public long durationUs = -9223372036854775807L;
    public boolean isLengthKnown;
    public boolean isLive;
    // 1 is media data, 7 a live stream's.
    public int dataType;
    public boolean prepared;

    public ProgressivePeriod(SourceInfoListener listener, metadata.StreamHeaders icyHeaders) {
        this.listener = listener;
        this.icyHeaders = icyHeaders;
    }

    public void maybeFinishPrepare() {
        // Runs at most once, and only after a seek map exists.
        if (prepared || seekMap == null) {
            return;
        }
        // Set before notifying, so a call re-entered from the listener returns at once.
        prepared = true;
        listener.onSourceInfoRefreshed(durationUs, seekMap.isSeekable(), isLive);
    }
}
