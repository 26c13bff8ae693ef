// Stand-in for ML Kit's native translation engine, which cannot run here: it loads only when the model
// files it is given are all on disk, and once loaded it hands each text back as it is.
package com.google.mlkit.nl.translate.internal;

import com.google.mlkit.common.sdkinternal.TaskQueue;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class TranslateJni {
    public final TaskQueue a = new TaskQueue();
    // The translators that use this engine.
    public final AtomicInteger b = new AtomicInteger();
    private volatile boolean loaded;

    public void load(List<File> modelFiles) throws errors.ModelException {
        for (File file : modelFiles) {
            if (!file.isFile()) {
                throw new errors.ModelException("Missing model file " + file);
            }
        }
        loaded = true;
    }

    public String translate(String text) {
        if (!loaded) {
            throw new IllegalStateException("No model loaded");
        }
        return text;
    }

    // The last translator's release unloads the model.
    public void release() {
        if (b.decrementAndGet() == 0) {
            loaded = false;
        }
    }
}
