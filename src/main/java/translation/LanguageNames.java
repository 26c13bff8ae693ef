package translation;

import java.util.List;

/**
 * Model names: a model pairs a language with English, as in "de_en".
 */
public final class LanguageNames {
    // The name of the model that translates the language; it joins the two codes in alphabetical order.
    public static String normalize(String language) {
        // "de" gives "de_en" and "fr" gives "en_fr"; "en" itself gives "en_en".
        return language.compareTo("en") < 0 ? language + "_en" : "en_" + language;
    }

    public static String[] split(String name) {
        // Limit -1 keeps trailing empty parts, so "de_" is rejected rather than read as "de".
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
