package measurement;

import android.os.Looper;

/**
 * A part of the measurement hub. Parts run on the hub's worker and are usable once the hub has
 * initialised them.
 */
public abstract class Component {
    public final MeasurementHub hub;
    /**
     * Set by the hub or by UploadPart.initialize; checkInitialized fails until then.
     */
    public boolean initialized;

    protected Component(MeasurementHub hub) {
        this.hub = hub;
    }

    /**
     * Compares loopers, so a call on any thread other than the worker's throws.
     */
    public final void checkOnWorker() {
        if (Looper.myLooper() != hub.worker.handler.getLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
