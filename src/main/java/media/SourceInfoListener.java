/*
 * Receives a period's duration, whether it can be seeked, and whether it is live.
 */
package media;

public interface SourceInfoListener {
    void onSourceInfoRefreshed(long durationUs, boolean seekable, boolean live);
}
