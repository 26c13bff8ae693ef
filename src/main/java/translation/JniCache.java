package translation;

import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.util.HashMap;

// The translation engines by language pair: translators of one pair share an engine.
public final class JniCache {
    private final HashMap<Object, TranslateJni> engines = new HashMap<>();

    public synchronized Object get(Object pair) {
        // Made on first request and kept; pairs match by equals, as LanguagePair records do.
        return engines.computeIfAbsent(pair, key -> new TranslateJni());
    }
}
