package rtsp;

// The RTSP media source; its timeline is a placeholder until the session is described.
public final class StreamSource {
    private final media.SourceInfoListener listener;
    public long durationUs = -9223372036854775807L;
    public boolean seekable;
    public boolean live;
    public boolean placeholder = true;

    public StreamSource(media.SourceInfoListener listener) {
        this.listener = listener;
    }

    public void refreshTimeline() {
        // While placeholder is set, the duration reported is Long.MIN_VALUE + 1, whatever
        // durationUs holds.
        listener.onSourceInfoRefreshed(placeholder ? -9223372036854775807L : durationUs, seekable, live);
    }
}
