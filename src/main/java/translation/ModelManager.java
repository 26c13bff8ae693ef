package translation;

import com.google.android.gms.internal.mlkit_translate.zzuy;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import translate.TranslationModel;

/**
 * Manages the downloaded translate models; logger logs its events.
 */
public final class ModelManager {
    public final zzuy logger;
    public final DownloadCoordinator coordinator;

    /**
     * Leaves coordinator null; the other methods all need one.
     */
    public ModelManager(zzuy logger) {
        this(logger, null);
    }

    public ModelManager(zzuy logger, DownloadCoordinator coordinator) {
        this.logger = logger;
        this.coordinator = coordinator;
    }

    public Task<Boolean> isDownloaded(TranslationModel model) {
        // Checks the files on the coordinator's executor, off the caller's thread.
        return Tasks.call(coordinator.executor, () -> coordinator.isDownloaded(model));
    }

    // After the download the model is loaded: a failed download may still leave a usable model.
    public Task download(TranslationModel model, models.DownloadRules rules) {
        ModelLoader loader = new ModelLoader(coordinator.filesOf(model).mainFile());
        // continueWith runs after both success and failure, so the loader sees either outcome.
        return coordinator.download(model, rules).continueWith(coordinator.executor, new app.generic.TaskDispatcher(loader, 0));
    }

    // Cancels the model's download and deletes its files (app.generic.TaggedCallback's then).
    public Task delete(TranslationModel model) {
        // Starts from a finished task so the work runs on the executor; the listener runs after
        // either outcome.
        return Tasks.forResult(null)
                .continueWith(coordinator.executor, new app.generic.TaggedCallback(2, model, coordinator))
                .addOnCompleteListener(new app.generic.TaskDispatcher(this, 4));
    }
}
