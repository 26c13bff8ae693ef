package mlkit;

// Gives the executor that a new translator works on.
public final class ExecutorSource {
    public final inject.ValueProvider provider;

    /**
     * The provider is asked for the executor; ComponentHub supplies its shared pool.
     */
    public ExecutorSource(inject.ValueProvider provider) {
        this.provider = provider;
    }
}
