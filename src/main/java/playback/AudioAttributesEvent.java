package playback;

// Event 25: the player's audio attributes changed.
public final class AudioAttributesEvent {
    public final common.AudioAttributesSpec attributes;

    /**
     * Holds the new attributes for listeners of event 25.
     */
    public AudioAttributesEvent(common.AudioAttributesSpec attributes) {
        this.attributes = attributes;
    }
}
