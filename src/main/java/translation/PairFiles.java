package translation;

import java.io.File;

public final class PairFiles {
    // Deletes the folder's files for one direction of a language pair; what cannot be deleted stays.
    public static void deletePair(File directory, String from, String to) {
        String prefix = from + "_" + to;
        // The prefix also matches longer names: "de_en" takes "de_en.dict" and "de_en.model".
        File[] files = directory.listFiles((folder, name) -> name.startsWith(prefix));
        // Null when the folder is missing or cannot be listed.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
