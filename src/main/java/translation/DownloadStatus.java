package translation;

import java.util.HashSet;

import translate.TranslationModel;

// The models whose download is under way; their files are not counted as downloaded yet.
public final class DownloadStatus {
    /**
     * Keyed by language code, so models of one language share an entry.
     */
    private final HashSet<String> downloading = new HashSet<>();

    public synchronized void begin(TranslationModel model) {
        downloading.add(model.language);
    }

    public synchronized boolean active(TranslationModel model) {
        return downloading.contains(model.language);
    }

    public synchronized void clear(TranslationModel model) {
        // Called from the downloader's finally block, so a failed download is cleared too.
        downloading.remove(model.language);
    }
}
