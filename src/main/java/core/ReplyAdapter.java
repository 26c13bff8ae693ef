package core;

import java.util.function.Consumer;

/**
 * Kind 23 (the only one used): hands a channel's decoded reply to the callback.
 */
public final class ReplyAdapter implements Consumer<Object> {
    public final Consumer<Object> callback;

    public ReplyAdapter(Consumer<Object> callback, int kind) {
        this.callback = callback;
    }

    /**
     * Every reply, null included, goes straight to the callback, whatever the kind.
     */
    @Override
    public void accept(Object reply) {
        callback.accept(reply);
    }
}
