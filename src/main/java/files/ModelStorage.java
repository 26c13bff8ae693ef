package files;

import android.content.Context;

import java.io.File;

/**
 * The folders of downloaded models: one for each kind and name, and a download folder beside it.
 */
public final class ModelStorage {
    public final File root;

    public ModelStorage(Context context) {
        // The no-backup folder keeps downloaded models out of backups.
        this.root = new File(context.getNoBackupFilesDir(), "com.google.mlkit.models");
    }

    public File pathFor(String name, mlkit.ModelKind kind, boolean download) {
        // Uses the kind's string form. Example: kind K and name "en" give root/K/en, or
        // root/downloads/K/en for the download.
        return new File(root, (download ? "downloads/" : "") + kind + "/" + name);
    }

    // The folder, created when missing.
    public File directoryFor(String name, mlkit.ModelKind kind, boolean download) throws errors.ModelException {
        File directory = pathFor(name, kind, download);
        // A folder that already exists passes; mkdirs runs only when it is missing.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new errors.ModelException("Could not create model directory " + directory);
        }
        return directory;
    }
}
