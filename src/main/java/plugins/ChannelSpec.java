package plugins;

/**
 * A named message channel and the codec of its messages.
 */
public final class ChannelSpec {
    public final Object name;
    public final Object codec;

    /**
     * Stored as Object, though the constructor accepts only a String and a MessageDecoder.
     */
    public ChannelSpec(String name, messaging.MessageDecoder codec) {
        this.name = name;
        this.codec = codec;
    }
}
