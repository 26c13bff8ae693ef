package callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Replies a task's outcome to a method call: kinds 4 and 6 answer a finished download or delete
 * with "success", other kinds the result itself; a failure answers its message as the error.
 */
public final class TaggedReplyListener implements OnSuccessListener, OnFailureListener {
    public final messaging.ReplyResult reply;
    public final int kind;

    /**
     * A task fires either onSuccess or onFailure, so each task answers reply once.
     */
    public TaggedReplyListener(messaging.ReplyResult reply, int kind) {
        this.reply = reply;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        reply.success(kind == 4 || kind == 6 ? "success" : result);
    }

    @Override
    public void onFailure(Exception e) {
        // The error code is always "error". A null message leaves the error message null, and no
        // details are sent.
        reply.error("error", e.getMessage(), null);
    }
}
