package measurement;

// A part of the upload controller with no work of its own yet.
public final class CacheStore extends UploadPart {
    /**
     * Creating it counts it among the controller's expected parts.
     */
    public CacheStore(UploadController controller) {
        super(controller);
    }
}
