package binding;

// Holds a binding whose delegate is released when the binding ends (TaskRunner kind 20).
public final class BindingHolder {
    public interface Delegate {
        void release();
    }

    /**
     * Released when the binding ends; the holder never calls release itself.
     */
    public final Delegate delegate;

    public BindingHolder(Delegate delegate) {
        this.delegate = delegate;
    }
}
