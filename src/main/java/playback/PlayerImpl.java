package playback;

import common.AudioAttributesSpec;
import media.TrackFormat;

public final class PlayerImpl {
    public final analytics.EventCollector analyticsCollector;
    public final ListenerSet listeners = new ListenerSet();
    /**
     * Starts null, like currentFormat, until the player assigns it.
     */
    public AudioAttributesSpec audioAttributes;
    // The format of the video being decoded, or null while no decoder is enabled.
    public TrackFormat currentFormat;

    public PlayerImpl(analytics.EventCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
