package measurement;

// A part of the upload controller with no work of its own yet; kind 1 is the only one used.
public final class ControllerModule extends UploadPart {
    /**
     * The kind is not stored; construction only counts this part as expected.
     */
    public ControllerModule(UploadController controller, int kind) {
        super(controller);
    }
}
