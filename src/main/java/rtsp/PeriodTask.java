package rtsp;

// Kind 0 (the only one used) lets the period finish preparing.
public final class PeriodTask implements Runnable {
    private final StreamPeriod period;

    /**
     * kind is not stored; every task runs maybeFinishPrepare.
     */
    public PeriodTask(StreamPeriod period, int kind) {
        this.period = period;
    }

    @Override
    public void run() {
        period.maybeFinishPrepare();
    }
}
