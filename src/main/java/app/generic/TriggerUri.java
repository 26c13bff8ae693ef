package app.generic;

import android.net.Uri;

/**
 * A trigger URI waiting to be registered: its source and when it was recorded.
 */
public final class TriggerUri {
    public final Uri uri;
    public final int source;
    /**
     * When the URI was recorded; compared with now against the trigger URI max age to drop old
     * entries.
     */
    public final long timestamp;

    public TriggerUri(Uri uri, int source, long timestamp) {
        this.uri = uri;
        this.source = source;
        this.timestamp = timestamp;
    }
}
