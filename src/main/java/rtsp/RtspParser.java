/*
 * Static helpers that match RTSP request and status lines, map method names to the session's
 * numeric codes and back, and parse the Public, Session and WWW-Authenticate headers. They also
 * move a URI's user info out into credentials and resolve track and RTP-Info references against a
 * base URI; malformed header values raise MediaParseException.
 */
package rtsp;

import android.net.Uri;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.MediaParseException;

// RTSP 1.0 (RFC 2326) message lines and header values.
public final class RtspParser {
    /**
     * Group 1 is the method and group 2 the request URI, taken greedily up to the version.
     */
    public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    // Indexed by the method numbers the session uses: DESCRIBE is 2, SETUP 10.
    private static final List<String> METHODS = Arrays.asList("", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS",
            "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN");
    /**
     * Group 1 is the id; the timeout has at most nine digits, so seconds times 1000 cannot
     * overflow a long.
     */
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-.+]+)(?:;\\s?timeout=(\\d{1,9}))?");
    /**
     * Only quoted parameters such as realm="x" are collected; unquoted ones like algorithm=MD5 are
     * skipped.
     */
    private static final Pattern AUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    public static String methodName(int method) {
        return METHODS.get(method);
    }

    public static int parseMethod(String name) {
        int method = METHODS.indexOf(name);
        // Index 0 holds the empty string, so an empty name gives 0 and is rejected like any name
        // not in the list.
        if (method < 1) {
            throw new IllegalArgumentException("Unknown RTSP method " + name);
        }
        return method;
    }

    // An absent header lists no methods.
    public static List<Integer> parsePublicHeader(String value) {
        ArrayList<Integer> methods = new ArrayList<>();
        if (value != null) {
            for (String name : value.split(",")) {
                // Names are trimmed, so "DESCRIBE, SETUP" gives [2, 10]; one unknown name makes
                // the whole header throw.
                methods.add(parseMethod(name.trim()));
            }
        }
        return methods;
    }

    // "id;timeout=seconds", the timeout being 60 s when not given.
    public static SessionHeader parseSessionHeader(String value) throws MediaParseException {
        Matcher matcher = SESSION.matcher(value.trim());
        if (!matcher.matches()) {
            throw MediaParseException.create("Malformed Session header: " + value, null);
        }
        String timeout = matcher.group(2);
        // For example "abc;timeout=30" gives id abc and 30000 ms.
        return new SessionHeader(matcher.group(1), timeout == null ? 60000 : Long.parseLong(timeout) * 1000);
    }

    // A WWW-Authenticate challenge: scheme 1 is Basic and 2 Digest, which also needs a nonce.
    public static AuthInfo parseAuthHeader(String value) throws MediaParseException {
        HashMap<String, String> params = new HashMap<>();
        Matcher matcher = AUTH_PARAM.matcher(value);
        while (matcher.find()) {
            params.put(matcher.group(1).toLowerCase(), matcher.group(2));
        }
        // The scheme is the first whitespace-separated word, e.g. Digest in Digest realm="r",
        // nonce="n".
        String scheme = value.trim().split("\\s")[0];
        int kind = scheme.equalsIgnoreCase("Basic") ? 1 : scheme.equalsIgnoreCase("Digest") ? 2 : 0;
        String realm = params.get("realm");
        String nonce = params.get("nonce");
        if (kind == 0 || realm == null || (kind == 2 && nonce == null)) {
            throw MediaParseException.create("Invalid WWW-Authenticate header: " + value, null);
        }
        return new AuthInfo(kind, realm, nonce, params.get("opaque"));
    }

    public static Uri stripUserInfo(Uri uri) {
        if (uri.getEncodedUserInfo() == null) {
            return uri;
        }
        String host = uri.getHost();
        // Rebuilding the authority from host and port drops the user info while keeping an
        // explicit port.
        return uri.buildUpon().encodedAuthority(uri.getPort() == -1 ? host : host + ":" + uri.getPort()).build();
    }

    // Only "user:password" counts as credentials.
    public static UserInfo parseUserInfo(Uri uri) {
        String info = uri.getUserInfo();
        int colon = info == null ? -1 : info.indexOf(':');
        // The password is everything after the first colon, so it may itself contain colons.
        return colon < 0 ? null : new UserInfo(info.substring(0, colon), info.substring(colon + 1));
    }

    // An absolute reference stands alone; a relative one is a path below the base.
    static Uri resolve(Uri base, String reference) {
        Uri uri = Uri.parse(reference);
        return uri.isAbsolute() ? uri : base.buildUpon().appendEncodedPath(reference).build();
    }
}
