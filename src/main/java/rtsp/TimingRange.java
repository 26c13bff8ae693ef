/*
 * Parses an RTSP Range header in npt form into start and end times in ms, rejecting other forms
 * and an end before the start with MediaParseException.
 */
package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.MediaParseException;

// A normal-play-time range in ms; an end of Long.MIN_VALUE + 1 leaves it open, as for live streams.
public final class TimingRange {
    public static final TimingRange DEFAULT = new TimingRange(0, -9223372036854775807L);
    private static final Pattern NPT = Pattern.compile("npt=([.\\d]+|now)\\s?-\\s?([.\\d]+)?");

    public final long startTime;
    public final long endTime;

    public TimingRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    // Parses "npt=0-5.2" or "npt=now-"; other time formats are not supported.
    public static TimingRange parse(String value) throws MediaParseException {
        Matcher matcher = NPT.matcher(value.trim());
        try {
            if (matcher.matches()) {
                // "now" counts as 0 ms and numbers are seconds, so "npt=1.5-4" gives 1500 to 4000.
                long start = matcher.group(1).equals("now") ? 0 : toMs(matcher.group(1));
                long end = matcher.group(2) == null ? -9223372036854775807L : toMs(matcher.group(2));
                // An open end skips the order check; "npt=5-2" fails it and falls through to the
                // exception below.
                if (end == -9223372036854775807L || end >= start) {
                    return new TimingRange(start, end);
                }
            }
        } catch (NumberFormatException e) {
            throw MediaParseException.create("Invalid range: " + value, e);
        }
        throw MediaParseException.create("Invalid range: " + value, null);
    }

    private static long toMs(String seconds) {
        // Truncates toward zero, so 0.0019 s gives 1 ms; text like "1.2.3" passes the pattern but
        // throws here, which parse reports as invalid.
        return (long) (Double.parseDouble(seconds) * 1000);
    }
}
