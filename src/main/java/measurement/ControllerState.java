package measurement;

// The upload controller's state holder, which TaskRunner kind 10 creates first.
public final class ControllerState {
    public final UploadController controller;

    /**
     * Holds the controller only; unlike the parts it is not counted.
     */
    public ControllerState(UploadController controller) {
        this.controller = controller;
    }
}
