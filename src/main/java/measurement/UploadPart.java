package measurement;

/**
 * A part of the upload controller; it counts toward the controller's expected and initialised parts.
 */
public abstract class UploadPart extends Component {
    public final UploadController controller;

    UploadPart(UploadController controller) {
        super(controller.hub);
        this.controller = controller;
        // Counted at construction, so a part built but never initialised leaves the two counts
        // unequal.
        controller.expectedCount++;
    }

    public final void initialize() {
        initialized = true;
        controller.initializedCount++;
    }
}
