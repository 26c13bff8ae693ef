package tiles;

/**
 * A tile overlay of a map; callbacks is the map's kind 14 TaggedCallback (messenger and channel
 * suffix) that tile requests go through.
 */
public final class TileOverlayController {
    public final app.generic.TaggedCallback callbacks;
    /**
     * This overlay's id, kept with the map's callbacks that every overlay shares.
     */
    public final String overlayId;

    public TileOverlayController(app.generic.TaggedCallback callbacks, String overlayId) {
        this.callbacks = callbacks;
        this.overlayId = overlayId;
    }
}
