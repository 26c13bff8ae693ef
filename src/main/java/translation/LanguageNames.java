package translation;

import java.util.List;

/**
 * Model names: a model pairs a language with English, as in "de_en".
 */
public final class LanguageNames {
    // The name of the model that translates the language.
    public static String normalize(String language) {
        return Z4.d_2.b(language);
    }

    public static String[] split(String name) {
        String[] parts = name.split("_", -1);
        for (String part : parts) {
            if (part.isEmpty()) {
                throw new IllegalArgumentException("Bad model name " + name);
            }
        }
        return parts;
    }

    // The files in a model's folder.
    public static List<String> fileNames(String name) {
        return List.of(name + ".dict", name + ".model");
    }
}
