package rtsp;

import java.util.List;

public interface PlaybackListener {
    // rtpInfo holds an RtpInfo per track whose RTP start the server gave.
    void onPlaybackStarted(long startUs, List<?> rtpInfo);
}
