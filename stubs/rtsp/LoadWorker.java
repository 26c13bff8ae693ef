package rtsp;

// Stand-in for the loader thread that reads a track's RTP packets from the remote server, which is
// not here: it records the loadable and callback it is started with.
public final class LoadWorker {
    public DataLoadable loadable;
    public PlaybackListener callback;

    /**
     * minRetryCount is ignored: nothing is loaded, so nothing is retried.
     */
    public void start(DataLoadable loadable, PlaybackListener callback, int minRetryCount) {
        this.loadable = loadable;
        this.callback = callback;
    }
}
