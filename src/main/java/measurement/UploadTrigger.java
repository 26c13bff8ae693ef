package measurement;

// Starts the controller's uploads (TaskRunner kind 6).
public final class UploadTrigger {
    public final UploadController controller;

    public UploadTrigger(UploadController controller) {
        this.controller = controller;
    }
}
