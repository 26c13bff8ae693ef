package rtsp;

import collect.FrozenList;
import collect.FrozenMultimap;

// The headers of one RTSP message. Names are matched without regard to case.
public final class MessageHeaders {
    /**
     * Any-case spellings of these names map to the forms listed here. Names not listed keep their
     * own spelling, so they match only exactly.
     */
    private static final String[] KNOWN = {"Authorization", "Content-Base", "Content-Length", "Content-Location",
            "Content-Type", "CSeq", "Location", "Public", "Range", "RTP-Info", "Session", "Transport", "User-Agent",
            "WWW-Authenticate"};

    public final FrozenMultimap values;

    public MessageHeaders(support.HeaderBuilder builder) {
        values = new FrozenMultimap(builder.values);
    }

    // The first value, or null when the header is absent.
    public String get(String name) {
        FrozenList list = values.get(canonicalName(name));
        // Only the first value is returned; any repeats stay in values.
        return list.isEmpty() ? null : (String) list.get(0);
    }

    public static String canonicalName(String name) {
        for (String known : KNOWN) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }
}
