/*
 * Holds the context, model storage and a completion source for moving legacy models, and deletes
 * folder trees depth first.
 */
package translation;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;

/**
 * Moves translate models from the legacy folder into the model storage (tasks.TaskRunner kind 13).
 */
public final class LegacyModelMigrator {
    public final Context context;
    public final files.ModelStorage modelPaths;
    public final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();

    public LegacyModelMigrator(Context context, files.ModelStorage modelPaths) {
        this.context = context;
        this.modelPaths = modelPaths;
    }

    public static void deleteRecursively(File file) {
        // listFiles gives null for a plain file, which ends the recursion. Children go first
        // because a folder with entries cannot be deleted. Failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
