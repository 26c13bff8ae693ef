package translation;

import java.io.File;

/**
 * A translate model's file, and the newly downloaded copy that is to replace it.
 */
public final class ModelFile {
    public final File file;
    public final File download;

    public ModelFile(File file, File download) {
        this.file = file;
        this.download = download;
    }

    // Moves the newly downloaded copy into place; null when there is none.
    public File installDownload() throws errors.ModelException {
        if (!download.isFile()) {
            return null;
        }
        // The old copy goes first, since renameTo may not replace an existing file.
        file.delete();
        file.getParentFile().mkdirs();
        // renameTo fails across file systems, so both folders must be on the same one.
        if (!download.renameTo(file)) {
            throw new errors.ModelException("Could not move " + download + " to " + file);
        }
        return file;
    }

    public boolean exists() {
        return file.isFile();
    }
}
