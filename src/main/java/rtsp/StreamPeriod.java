package rtsp;

import android.os.Handler;

import java.util.ArrayDeque;
import java.util.ArrayList;

// The media period of an RTSP stream: a loader per playable track, set up one after another.
public final class StreamPeriod {
    public final Handler handler;
    public final ChannelFactory trackFactory;
    public final PlaybackListener callback;
    public final wiring.ListenerHolder sourceHolder;
    public final ArrayList<TrackLoader> loaders = new ArrayList<>();
    /**
     * Each TrackLoader queues its track here, and RtspSession.continueSetup takes them one at a
     * time.
     */
    public final ArrayDeque<TrackInfo> pendingSetups = new ArrayDeque<>();
    public RtspSessionException failure;
    public boolean prepared;

    public StreamPeriod(Handler handler, ChannelFactory trackFactory, PlaybackListener callback, wiring.ListenerHolder sourceHolder) {
        this.handler = handler;
        this.trackFactory = trackFactory;
        this.callback = callback;
        this.sourceHolder = sourceHolder;
    }

    // Prepared once every track's output knows its format.
    public void maybeFinishPrepare() {
        for (TrackLoader loader : loaders) {
            if (loader.output.format == null) {
                return;
            }
        }
        // With no loaders the loop finds nothing missing, yet the period stays unprepared.
        prepared = !loaders.isEmpty();
    }
}
