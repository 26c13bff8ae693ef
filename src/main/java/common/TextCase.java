package common;

import java.util.Locale;

public final class TextCase {
    // Locale.US keeps protocol names such as "h264" from changing under a Turkish locale.
    public static String upper(String text) {
        // Characters without an upper case pass through; a null text throws NullPointerException.
        return text.toUpperCase(Locale.US);
    }
}
