package translation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import translate.LanguagePair;

public final class TranslatorSupport {
    private final files.ModelStorage storage;

    public TranslatorSupport(files.ModelStorage storage) {
        this.storage = storage;
    }

    // The model files a pair needs: those of the model of each language other than English.
    public List<File> filesFor(LanguagePair pair) throws errors.ModelException {
        // Source files come before target files.
        List<File> files = new ArrayList<>();
        for (String language : new String[] {pair.source(), pair.target()}) {
            // English has no model of its own: "de" to "en" needs only the files of de_en.
            if (!language.equals("en")) {
                files.addAll(new files.ModelFiles(storage, LanguageNames.normalize(language), mlkit.ModelKind.TRANSLATE).files());
            }
        }
        return files;
    }
}
