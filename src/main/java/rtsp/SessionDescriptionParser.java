/*
 * Turns an SDP body into a SessionInfo in one pass over its lines, switching the attribute map it
 * fills each time a media line starts. A track is built only when the next media line or the end
 * is reached, from the gathered attributes and its media line's first payload type; a malformed
 * line or a track without a usable rtpmap fails the whole parse.
 */
package rtsp;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import collect.FrozenListBuilder;
import common.MediaParseException;

// Reads an SDP (RFC 4566) body: "a=" lines before the first "m=" belong to the session, later ones
// to the media above them. Other line types are not needed and are skipped.
public final class SessionDescriptionParser {
    private static final Pattern LINE = Pattern.compile("([a-z])=\\s?(.*)");
    /**
     * Groups are media type, port with optional count, protocol and first payload type, so "video
     * 0 RTP/AVP 96 97" gives payload 96.
     */
    private static final Pattern MEDIA = Pattern.compile("(\\S+) (\\d+)(?:/\\d+)? (\\S+) (\\d+).*");
    /**
     * Group 2 is the encoding before the clock rate, so "96 H264/90000" gives H264.
     */
    private static final Pattern RTPMAP = Pattern.compile("(\\d+) ([^/\\s]+)/\\d+.*");

    public static SessionInfo parse(String body) throws MediaParseException {
        HashMap<String, String> session = new HashMap<>();
        HashMap<String, String> attributes = session;
        FrozenListBuilder tracks = new FrozenListBuilder(4);
        String payload = null;
        String[] lines = body.split("\r?\n");
        // An empty body still splits into one empty element, so it fails this check instead of
        // failing on the index.
        if (!lines[0].equals("v=0")) {
            throw MediaParseException.create("SDP must start with v=0", null);
        }
        for (String line : lines) {
            Matcher matcher = LINE.matcher(line);
            // Blank lines inside the body are skipped before the line pattern would reject them.
            if (line.isEmpty()) {
                continue;
            } else if (!matcher.matches()) {
                throw MediaParseException.create("Malformed SDP line: " + line, null);
            }
            String value = matcher.group(2);
            if (line.startsWith("m=")) {
                Matcher media = MEDIA.matcher(value);
                if (!media.matches()) {
                    throw MediaParseException.create("Malformed SDP media line: " + line, null);
                }
                // The previous media's track is finished before its attribute map is replaced.
                if (payload != null) {
                    tracks.add(track(attributes, payload));
                }
                attributes = new HashMap<>();
                payload = media.group(4);
            } else if (line.startsWith("a=")) {
                int colon = value.indexOf(':');
                String name = colon < 0 ? value : value.substring(0, colon);
                // A media lists several payload types; only the first one's rtpmap is kept.
                if (!name.equals("rtpmap") || value.startsWith("rtpmap:" + payload + " ")) {
                    // An attribute without a value, such as "a=recvonly", is stored as an empty
                    // string, and a repeated name keeps its last value.
                    attributes.put(name, colon < 0 ? "" : value.substring(colon + 1));
                }
            }
        }
        if (payload != null) {
            tracks.add(track(attributes, payload));
        }
        return new SessionInfo(session, tracks.build());
    }

    // Payload types 0 and 8 are static (RFC 3551) and may come without an rtpmap.
    private static MediaTrack track(HashMap<String, String> attributes, String payload) throws MediaParseException {
        String rtpmap = attributes.get("rtpmap");
        if (rtpmap == null && (payload.equals("0") || payload.equals("8"))) {
            // The made-up value has the form RTPMAP expects, e.g. "0 PCMU/8000".
            rtpmap = payload + (payload.equals("0") ? " PCMU/8000" : " PCMA/8000");
        }
        Matcher matcher = RTPMAP.matcher(rtpmap == null ? "" : rtpmap);
        if (!matcher.matches()) {
            throw MediaParseException.create("No rtpmap for payload type " + payload, null);
        }
        return new MediaTrack(attributes, new RtpMap(matcher.group(2)));
    }
}
