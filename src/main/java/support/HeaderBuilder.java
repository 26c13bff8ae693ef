package support;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rtsp.MessageHeaders;

// Collects RTSP headers by canonical name, keeping the order of first appearance.
public final class HeaderBuilder {
    public final LinkedHashMap<String, List<String>> values = new LinkedHashMap<>();

    /**
     * Starts empty; the argument is ignored.
     */
    public HeaderBuilder(int unused) {
    }

    // The headers every request and reply carries.
    public HeaderBuilder(String userAgent, int cseq, String sessionId) {
        // CSeq is added first, so it comes first in header order.
        add("CSeq", String.valueOf(cseq));
        add("User-Agent", userAgent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public void add(String name, String value) {
        // Names and values are trimmed and names made canonical, so "cseq " and "CSeq" share one
        // list. Repeats are appended.
        values.computeIfAbsent(MessageHeaders.canonicalName(name.trim()), k -> new ArrayList<>()).add(value.trim());
    }

    // Lines without a colon are not headers and are skipped.
    public void addAll(List<?> lines) {
        for (Object line : lines) {
            String text = (String) line;
            int colon = text.indexOf(':');
            // colon > 0 also skips lines that start with a colon, which have no name.
            if (colon > 0) {
                // Only the first colon splits, so a value such as a URL keeps its own colons.
                add(text.substring(0, colon), text.substring(colon + 1));
            }
        }
    }

    public void putAll(Map<?, ?> headers) {
        for (Map.Entry<?, ?> entry : headers.entrySet()) {
            add((String) entry.getKey(), (String) entry.getValue());
        }
    }
}
