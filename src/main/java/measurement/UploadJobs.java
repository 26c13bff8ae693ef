package measurement;

// A part of the upload controller with no work of its own yet.
public final class UploadJobs extends UploadPart {
    /**
     * Like the other parts, construction adds one to expectedCount.
     */
    public UploadJobs(UploadController controller) {
        super(controller);
    }
}
