/*
 * The Session header's id and the timeout in ms that RtspParser derives from it.
 */
package rtsp;

public final class SessionHeader {
    public final String id;
    public final long timeoutMs;

    public SessionHeader(String id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
