/*
 * Coordinates translate model downloads. download looks up or creates the model's DownloadState in
 * the table, then either returns the task of a download still running or starts a new
 * ModelDownloader on the executor. isDownloaded counts a model as present only when every file
 * exists and the shared DownloadStatus, which ModelDownloader marks while it runs, shows no
 * download of it under way.
 */
package translation;

import android.content.Context;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.concurrent.Executor;

import translate.TranslationModel;

/**
 * Downloads translate models into the model storage, one download at a time for each model.
 */
public final class DownloadCoordinator {
    public final Context context;
    public final files.ModelStorage storage;
    public final logging.EventLogger eventLogger;
    public final Executor executor;
    public final DownloadHost host = new DownloadHost();
    public final DownloadStatus status = new DownloadStatus();
    public final DownloadTable downloads = new DownloadTable(this);

    public DownloadCoordinator(Context context, files.ModelStorage storage, logging.EventLogger eventLogger, Executor executor) {
        this.context = context;
        this.storage = storage;
        this.eventLogger = eventLogger;
        this.executor = executor;
    }

    public files.ModelFiles filesOf(TranslationModel model) {
        return new files.ModelFiles(storage, LanguageNames.normalize(model.language), mlkit.ModelKind.TRANSLATE);
    }

    public boolean isDownloaded(TranslationModel model) throws errors.ModelException {
        for (File file : filesOf(model).files()) {
            if (!file.isFile()) {
                return false;
            }
        }
        // Even with every file present, a download still running makes the answer false.
        return !status.active(model);
    }

    // A download already under way is shared.
    public Task<Void> download(TranslationModel model, models.DownloadRules rules) {
        DownloadState state = downloads.forModel(model, true);
        synchronized (state) {
            // A completed task, whether it succeeded or failed, is replaced, so calling again
            // after a failure retries.
            if (state.activeTask != null && !state.activeTask.isComplete()) {
                return state.activeTask;
            }
            ModelDownloader downloader = new ModelDownloader(this, model);
            CancellationTokenSource cancellation = new CancellationTokenSource();
            state.downloader = downloader;
            state.cancellation = cancellation;
            state.activeTask = downloader.completion.getTask();
            // The fields are set before the work is queued, and under the state's lock, so a
            // concurrent caller for the same model sees this task and shares it. The task is
            // returned without waiting for the run.
            executor.execute(() -> downloader.run(rules, cancellation.getToken()));
            return state.activeTask;
        }
    }
}
