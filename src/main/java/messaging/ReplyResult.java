package messaging;

/**
 * The reply to a method call, kept for the caller to read (the role of Flutter's
 * MethodChannel.Result).
 */
public final class ReplyResult implements CallResult {
    public volatile boolean answered;
    public Object value;
    public String error;
    public boolean notImplemented;

    public void success(Object value) {
        this.value = value;
        // Written last: a thread that reads answered as true through the volatile also sees value.
        answered = true;
    }

    public void error(String code, String message, Object details) {
        error = message;
        answered = true;
    }

    public void notImplemented() {
        notImplemented = true;
        answered = true;
    }
}
