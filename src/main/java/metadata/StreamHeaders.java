package metadata;

// The ICY headers of a radio stream: its name and how many audio bytes come between metadata blocks.
public final class StreamHeaders {
    public final String name;
    public final int metadataInterval;

    /**
     * No range checks: a zero or negative interval is stored as is.
     */
    public StreamHeaders(String name, int metadataInterval) {
        this.name = name;
        this.metadataInterval = metadataInterval;
    }
}
