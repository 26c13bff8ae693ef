package rtsp;

import android.net.Uri;

// A described track with a supported encoding and the URI its SETUP goes to.
public final class PlayableTrack {
    public final MediaTrack track;
    public final Uri uri;

    // The "control" attribute names the track's URI, relative to the Content-Base or
    // Content-Location header, else to the session URI; a missing control or "*" means the base.
    public PlayableTrack(MessageHeaders headers, MediaTrack track, Uri sessionUri) {
        this.track = track;
        String base = headers.get("Content-Base");
        if (base == null) {
            base = headers.get("Content-Location");
        }
        // Content-Base wins over Content-Location. Either header is parsed on its own, not
        // resolved against the session URI.
        Uri baseUri = base == null ? sessionUri : Uri.parse(base);
        String control = track.attributes.get("control");
        this.uri = control == null || control.equals("*") ? baseUri : RtspParser.resolve(baseUri, control);
    }
}
