package tagged;

/**
 * Two values and the kind of pairing. Kind 2 is a channel reply: primary is the channel's
 * TaggedCallback and secondary the reply sink. Kind 4 is a described RTSP session: primary holds
 * its headers and secondary its session description.
 */
public final class TaggedPair {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public TaggedPair(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Same as the first constructor with the arguments reordered; the boolean is ignored.
     */
    public TaggedPair(Object primary, Object secondary, int kind, boolean unused) {
        this(kind, primary, secondary);
    }

    // Kind 2: encodes the value with the channel's codec and sends it as the reply.
    public void reply(Object value) {
        // Only valid for kind 2: any other primary or secondary fails these casts with
        // ClassCastException.
        plugins.ChannelSpec spec = (plugins.ChannelSpec) ((app.generic.TaggedCallback) primary).second;
        ((replies.ReplySink) secondary).send(((messaging.MessageDecoder) spec.codec).encode(value));
    }
}
