/*
 * Translates text for one language pair. The constructor starts load, which waits for the shared
 * dependency and then, on the executor, loads the pair's model files into the engine. Each
 * translate call runs the engine on the same executor and completes a task tied to idleTimer's
 * token.
 */
package translation;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import translate.LanguagePair;

/**
 * A translator for one language pair. Its engine loads once the shared dependency (the legacy model
 * move) is done; closing it runs tasks.TaskRunner kind 15 through its guard.
 */
public final class TranslatorImpl implements translate.TranslatorHandle {
    public final LanguagePair pair;
    public final logging.EventLogger logger;
    public final Executor executor;
    public final AtomicReference<TranslateJni> jniHolder;
    // Cancelled on close: translations still pending end with it.
    public final CancellationTokenSource idleTimer = new CancellationTokenSource();
    public mlkit.ReleaseGuard guard;
    public Task<Void> loadTask;
    private final deps.SharedDependency dependency;
    private final TranslatorSupport helper;

    public TranslatorImpl(LanguagePair pair, deps.SharedDependency dependency, TranslateJni jni, logging.EventLogger logger, Executor executor, TranslatorSupport helper) {
        this.pair = pair;
        this.dependency = dependency;
        this.jniHolder = new AtomicReference<>(jni);
        this.logger = logger;
        this.executor = executor;
        this.helper = helper;
        // Loading starts at construction, so loadTask is set from the start; the constructor does
        // not wait for it.
        load();
    }

    public Task<Void> load() {
        loadTask = dependency.await().continueWith(executor, done -> {
            // A ModelException from filesFor fails loadTask through continueWith.
            jniHolder.get().load(helper.filesFor(pair));
            return null;
        });
        return loadTask;
    }

    @Override
    public Task<String> translate(String text) {
        // Because the source holds the token, cancelling idleTimer ends this task as canceled, and
        // a later trySetResult does nothing.
        TaskCompletionSource<String> result = new TaskCompletionSource<>(idleTimer.getToken());
        executor.execute(() -> {
            try {
                result.trySetResult(jniHolder.get().translate(text));
            } catch (RuntimeException e) {
                // Engine runtime errors fail the task instead of escaping into the executor.
                result.trySetException(e);
            }
        });
        return result.getTask();
    }

    public void close() {
        // guard is assigned from outside this class and must be set before close is called.
        guard.close();
    }
}
