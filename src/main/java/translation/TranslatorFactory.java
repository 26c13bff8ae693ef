/*
 * Gathers what translators are built from: the loggers, the executors, the shared dependency and
 * the model-file helper. Also owns one engine cache, guard factory and usage tracker.
 */
package translation;

/**
 * What new translators are built from (app.generic.TaggedCallback builds them).
 */
public final class TranslatorFactory {
    public final LoggerPair loggers;
    public final mlkit.ExecutorSource executors;
    public final deps.SharedDependency dependency;
    public final TranslatorSupport helper;
    /**
     * One cache per factory, so translators of one pair built here share an engine.
     */
    public final JniCache jniInstances = new JniCache();
    public final mlkit.GuardFactory guardFactory = new mlkit.GuardFactory();
    public final UsageTracker tracker = new UsageTracker();

    public TranslatorFactory(LoggerPair loggers, mlkit.ExecutorSource executors, deps.SharedDependency dependency, TranslatorSupport helper) {
        this.loggers = loggers;
        this.executors = executors;
        this.dependency = dependency;
        this.helper = helper;
    }
}
