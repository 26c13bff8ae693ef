package dispatch;

import android.net.Uri;

import collect.FrozenListBuilder;
import collect.FrozenMap;
import collect.FrozenMultimap;
import rtsp.MessageHeaders;
import rtsp.PendingRequest;
import rtsp.RtspParser;
import rtsp.RtspSession;
import support.HeaderBuilder;

// A numbered RTSP exchange. As a session's sender, number is the next CSeq, content the last request
// sent and extra the session; as a reply, number is the status, content the headers and extra the body.
public final class RtspExchange {
    public int number;
    public Object content;
    public final Object extra;

    public RtspExchange(int number, Object content, Object extra) {
        this.number = number;
        this.content = content;
        this.extra = extra;
    }

    public PendingRequest createRequest(int method, String sessionId, FrozenMap extraHeaders, Uri uri) {
        RtspSession session = (RtspSession) extra;
        // The current number is this request's CSeq and then advances. Example: number 3 sends
        // CSeq 3 and leaves 4.
        HeaderBuilder headers = new HeaderBuilder(session.userAgent, number++, sessionId);
        // The Authorization header is added only when both the auth info and the user info are
        // known.
        if (session.authInfo != null && session.userInfo != null) {
            headers.add("Authorization", session.authInfo.authorization(session.userInfo, uri, method));
        }
        headers.putAll(extraHeaders);
        return new PendingRequest(uri, method, new MessageHeaders(headers), extraHeaders);
    }

    // The request waits under its CSeq for the response; one line per header value is written.
    public void sendRequest(PendingRequest request) {
        RtspSession session = (RtspSession) extra;
        // Registered before sending, so a response that comes back quickly finds its request.
        session.pendingRequests.put(Integer.parseInt(request.headers.get("CSeq")), request);
        FrozenListBuilder lines = new FrozenListBuilder(8);
        lines.add(RtspParser.methodName(request.method) + " " + request.uri + " RTSP/1.0");
        FrozenMultimap values = request.headers.values;
        for (Object name : values.map.keySet()) {
            for (Object value : values.get((String) name)) {
                lines.add(name + ": " + value);
            }
        }
        // The two empty entries close the header section with a blank line.
        lines.add("");
        lines.add("");
        session.outgoing.send(lines.build());
        // Kept after sending so that resendLastRequest can repeat it.
        content = request;
    }

    // Sends the last request again under a new CSeq, with the credentials known by now.
    public void resendLastRequest() {
        PendingRequest last = (PendingRequest) content;
        // Uses the session's current session id rather than the one sent before. createRequest
        // also gives it a new CSeq.
        sendRequest(createRequest(last.method, ((RtspSession) extra).sessionId, last.extraHeaders, last.uri));
    }
}
