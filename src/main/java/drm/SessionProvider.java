/*
 * Supplies DRM handling for track formats, attached to a player's looper: it reports a crypto
 * type, gives a handle for clear content, and creates sessions.
 */
package drm;

import android.os.Looper;

import events.DrmEventRelay;
import media.TrackFormat;
import playback.PlayerTag;

public interface SessionProvider {
    void attachPlayer(Looper looper, PlayerTag playerTag);

    SessionHandle getNoDrmSession(DrmEventRelay relay, TrackFormat format);

    int getCryptoType(TrackFormat format);

    // Null for clear content.
    DrmSession createDrmSession(DrmEventRelay relay, TrackFormat format);

    void release();
}
