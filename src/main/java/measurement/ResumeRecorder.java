package measurement;

/**
 * Keeps the wall-clock time of the last resume while collection is on.
 */
public final class ResumeRecorder {
    public final Object b;
    public long a;

    public ResumeRecorder(Object b) {
        this.b = b;
    }

    public void F(long time) {
        a = time;
    }
}
