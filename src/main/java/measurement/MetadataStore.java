package measurement;

/**
 * The upload controller's saved state: storedTime is when it first ran.
 */
public final class MetadataStore extends UploadPart {
    public final TimestampPref storedTime;

    public MetadataStore(UploadController controller) {
        super(controller);
        // The key lives in the shared measurement preferences, so hub.state must exist first.
        storedTime = new TimestampPref(hub.state.prefs, "upload_first_run_time");
    }
}
