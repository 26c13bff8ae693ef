/*
 * Chains a translation after a model load: when loading succeeds, it treats target as a
 * translator, translates the text, and sends the outcome to the reply.
 */
package plugins;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Kind 1: once a translator's model is loaded, translates the text and replies the translation.
 */
public final class TaggedSuccessListener implements OnSuccessListener {
    public final Object target;
    public final String text;
    public final messaging.ReplyResult reply;
    public final int kind;

    public TaggedSuccessListener(Object target, String text, messaging.ReplyResult reply, int kind) {
        this.target = target;
        this.text = text;
        this.reply = reply;
        this.kind = kind;
    }

    /**
     * The loaded value is not used; the translation's success and its failure both answer the same
     * reply, as TaggedReplyListener kinds 1 and 8.
     */
    @Override
    public void onSuccess(Object loaded) {
        ((translate.TranslatorHandle) target).translate(text)
                .addOnSuccessListener(new callbacks.TaggedReplyListener(reply, 1))
                .addOnFailureListener(new callbacks.TaggedReplyListener(reply, 8));
    }
}
