package measurement;

/**
 * Keeps the wall-clock time of the last resume while collection is on.
 */
public final class ResumeRecorder {
    public final Object owner;
    public long resumeTime;

    public ResumeRecorder(Object owner) {
        this.owner = owner;
    }

    public void record(long time) {
        resumeTime = time;
    }
}
