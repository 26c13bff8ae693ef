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

    // Kind 3: a failed model load is tried again, as the model may have been downloaded since.
    @Override
    public Object then(Task task) {
        // A success passes on as the task itself. Any failure casts payload to TranslatorImpl, so
        // another payload type throws ClassCastException.
        return task.isSuccessful() ? task : ((translation.TranslatorImpl) payload).load();
    }
}
