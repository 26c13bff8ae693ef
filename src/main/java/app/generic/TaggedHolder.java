package app.generic;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Holds a payload; kind 3 continues a translator's model load.
 */
public final class TaggedHolder implements Continuation {
    public final Object payload;
    public final int kind;

    public TaggedHolder(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) throws Exception {
        // TODO(D2) kind 3
        return task;
    }
}
