package Z4;

public final class d_2 {
    // A model pairs a language with English; its name joins the two codes in alphabetical order.
    public static String b(String language) {
        return language.compareTo("en") < 0 ? language + "_en" : "en_" + language;
    }
}
