package rtsp;

// Chooses how each track's RTP data travels: interleaved on the RTSP connection (TCP) or over UDP
// to a client port pair, two ports or channels per track.
public final class ChannelFactory {
    public final boolean tcp;
    public final int basePort;

    public ChannelFactory(boolean tcp, int basePort) {
        this.tcp = tcp;
        this.basePort = basePort;
    }

    // The SETUP Transport header for a track.
    public String transportFor(int trackId) {
        // Track 2 with base port 5000 gives client_port=5004-5005; over TCP it gives
        // interleaved=4-5.
        int first = (tcp ? 0 : basePort) + 2 * trackId;
        return (tcp ? "RTP/AVP/TCP;unicast;interleaved=" : "RTP/AVP;unicast;client_port=") + first + "-" + (first + 1);
    }
}
