/*
 * Turns an RTP-Info header value into a list of RtpInfo, one per comma-separated track, resolving
 * each url against the session URI. An unknown field, a missing url, both start values missing or
 * an unparsable number fails the whole header with a MediaParseException.
 */
package rtsp;

import android.net.Uri;

import collect.ArrayFrozenList;
import collect.FrozenListBuilder;
import common.MediaParseException;

// The RTP-Info header: "url=...;seq=...;rtptime=..." per track, tracks separated by commas.
public final class RtpInfoParser {
    public static ArrayFrozenList parse(Uri sessionUri, String value) throws MediaParseException {
        FrozenListBuilder infos = new FrozenListBuilder(4);
        try {
            for (String track : value.split(",")) {
                Uri uri = null;
                int sequence = -1;
                long time = -1;
                for (String field : track.split(";")) {
                    // Splitting at the first '=' only keeps any '=' inside a url value; a known
                    // field written without '=' has no pair[1], and the catch below reports that
                    // as malformed.
                    String[] pair = field.trim().split("=", 2);
                    if (pair[0].equals("url")) {
                        uri = RtspParser.resolve(sessionUri, pair[1]);
                    } else if (pair[0].equals("seq")) {
                        sequence = Integer.parseInt(pair[1]);
                    } else if (pair[0].equals("rtptime")) {
                        time = Long.parseLong(pair[1]);
                    } else {
                        throw MediaParseException.create("Unknown RTP-Info field: " + field, null);
                    }
                }
                // A track needs its url and at least one of the two start values.
                if (uri == null || (sequence == -1 && time == -1)) {
                    throw MediaParseException.create("Incomplete RTP-Info: " + track, null);
                }
                infos.add(new RtpInfo(uri, sequence, time));
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            throw MediaParseException.create("Malformed RTP-Info: " + value, e);
        }
        return infos.build();
    }
}
