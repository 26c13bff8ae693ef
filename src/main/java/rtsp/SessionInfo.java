package rtsp;

import java.util.Map;

import collect.ArrayFrozenList;

// A parsed session description: its session-level attributes and its media tracks.
public final class SessionInfo {
    public final Map<String, String> attributes;
    /**
     * Tracks in m= line order; empty when the body has no media.
     */
    public final ArrayFrozenList mediaList;

    public SessionInfo(Map<String, String> attributes, ArrayFrozenList mediaList) {
        this.attributes = attributes;
        this.mediaList = mediaList;
    }
}
