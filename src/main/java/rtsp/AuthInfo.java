/*
 * Holds one server challenge and computes the Authorization header that answers it. Basic sends
 * username:password in Base64. Digest sends an MD5 response built from hashes of the credentials
 * and of the method with the URI.
 */
package rtsp;

import android.net.Uri;
import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// A server's authentication challenge; scheme 1 is Basic and 2 Digest (RFC 2617).
public final class AuthInfo {
    public final int scheme;
    public final String realm;
    public final String nonce;
    public final String opaque;

    public AuthInfo(int scheme, String realm, String nonce, String opaque) {
        this.scheme = scheme;
        this.realm = realm;
        this.nonce = nonce;
        this.opaque = opaque;
    }

    // The Authorization header value answering this challenge for one request.
    public String authorization(UserInfo user, Uri uri, int method) {
        // Any scheme other than 1 falls through to the Digest branch.
        if (scheme == 1) {
            byte[] pair = (user.username + ":" + user.password).getBytes(RtspParser.CHARSET);
            // NO_WRAP keeps the encoded value on one line, because a line break would split the
            // header.
            return "Basic " + Base64.encodeToString(pair, Base64.NO_WRAP);
        }
        String ha1 = md5(user.username + ":" + realm + ":" + user.password);
        String ha2 = md5(RtspParser.methodName(method) + ":" + uri);
        // The response is the MD5 of HA1, the nonce and HA2 joined by colons, which is the RFC
        // 2617 form used when no qop is given.
        String value = "Digest username=\"" + user.username + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                + "\", uri=\"" + uri + "\", response=\"" + md5(ha1 + ":" + nonce + ":" + ha2) + "\"";
        // opaque is sent back only when the server supplied one.
        return opaque == null ? value : value + ", opaque=\"" + opaque + "\"";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(RtspParser.CHARSET));
            // Formats the digest as 32 lowercase hex digits; the zero padding restores leading
            // zero bytes that BigInteger would otherwise drop.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this exception is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
