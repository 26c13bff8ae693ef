/*
 * Locates a named model's files: LanguageNames.fileNames gives the names, which are placed inside
 * the model's storage folders.
 */
package files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import translation.LanguageNames;

/**
 * One model's files in the model storage.
 */
public final class ModelFiles {
    public final ModelStorage storage;
    public final String name;
    public final mlkit.ModelKind type;

    public ModelFiles(ModelStorage storage, String name, mlkit.ModelKind type) {
        this.storage = storage;
        this.name = name;
        this.type = type;
    }

    /**
     * Creates the model folder when it is missing and throws ModelException if that fails; the
     * files themselves may not exist.
     */
    public List<File> files() throws errors.ModelException {
        File directory = storage.directoryFor(name, type, false);
        List<File> files = new ArrayList<>();
        for (String fileName : LanguageNames.fileNames(name)) {
            files.add(new File(directory, fileName));
        }
        return files;
    }

    // The model's first file, and its downloaded copy.
    public translation.ModelFile mainFile() {
        // This uses pathFor, so neither folder is created, and get(0) needs fileNames to return at
        // least one name.
        String fileName = LanguageNames.fileNames(name).get(0);
        return new translation.ModelFile(new File(storage.pathFor(name, type, false), fileName), new File(storage.pathFor(name, type, true), fileName));
    }
}
