package input;

// Edits between beginBatchEdit and endBatchEdit are reported as one change.
public interface EditableConnection {
    void beginBatchEdit();

    /**
     * Each beginBatchEdit needs a matching endBatchEdit before the change is reported.
     */
    void endBatchEdit();
}
