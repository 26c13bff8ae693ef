package W4;

import android.net.Uri;

/**
 * Where to download a model from, and the hash the file must have.
 */
public final class j_2 {
    public final String id;
    public final Uri uri;
    public final String hash;

    public j_2(String id, Uri uri, String hash) {
        this.id = id;
        this.uri = uri;
        this.hash = hash;
    }
}
