package translation;

import android.net.Uri;

/**
 * Where to download a model from, and the hash the file must have.
 */
public final class DownloadEntry {
    /**
     * The entry's id; the entries are tried in the order they are listed.
     */
    public final String id;
    public final Uri uri;
    public final String hash;

    public DownloadEntry(String id, Uri uri, String hash) {
        this.id = id;
        this.uri = uri;
        this.hash = hash;
    }
}
