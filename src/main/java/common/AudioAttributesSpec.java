package common;

// What the played audio is for, as the platform's AudioAttributes describe it.
public final class AudioAttributesSpec {
    public final int contentType;
    public final int usage;

    /**
     * Both are integer codes as AudioAttributes defines them, stored unchecked.
     */
    public AudioAttributesSpec(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }
}
