package app.generic;

/**
 * The running measurement hub; flags resolve to their defaults until one has started.
 */
public final class FlagEnvironment {
    /**
     * volatile so a hub set on one thread is seen by flags resolved on another.
     */
    public static volatile measurement.MeasurementHub current;
}
