/*
 * Downloads one translate model. run marks the model active in the shared DownloadStatus and
 * checks the Wi-Fi rule. It fetches the files into the download folder, trying the metadata
 * entries in turn, then moves each file into the model folder. completion ends with null, or with
 * the exception that stopped the run, and the active mark is cleared either way.
 */
package translation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.IOException;
import java.util.List;

import translate.TranslationModel;

/**
 * Downloads one model into its download folder, from the first metadata entry that answers, and
 * then moves the files into the model's folder; completion ends with the outcome.
 */
public final class ModelDownloader {
    public final TranslationModel model;
    public final files.ModelFiles fileSpec;
    public final DownloadStatus statusTracker;
    public final TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
    private final DownloadCoordinator coordinator;
    private volatile boolean stopped;

    public ModelDownloader(DownloadCoordinator coordinator, TranslationModel model) {
        this.coordinator = coordinator;
        this.model = model;
        this.fileSpec = coordinator.filesOf(model);
        this.statusTracker = coordinator.status;
    }

    public void run(models.DownloadRules rules, CancellationToken cancellation) {
        statusTracker.begin(model);
        try {
            NetworkInfo network = ((ConnectivityManager) coordinator.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // When Wi-Fi is required, having no active network or any other network type fails the
            // run before anything is fetched.
            if (rules.wifiRequired() && (network == null || network.getType() != ConnectivityManager.TYPE_WIFI)) {
                throw new errors.ModelException("The model download needs Wi-Fi");
            }
            List<DownloadEntry> entries = new app.generic.TaskDispatcher(coordinator.eventLogger, 0).loadModelMetadata(coordinator.context, model);
            File downloads = fileSpec.storage.directoryFor(fileSpec.name, fileSpec.type, true);
            List<String> fileNames = LanguageNames.fileNames(fileSpec.name);
            IOException failure = null;
            // Entries are tried in order: the first fetch that returns ends the loop, and each
            // IOException replaces the one before.
            for (DownloadEntry entry : entries) {
                try {
                    coordinator.host.fetch(entry, downloads, fileNames, cancellation);
                    failure = null;
                    break;
                } catch (IOException e) {
                    failure = e;
                }
            }
            // Only the last entry's error is rethrown, and only when every entry failed. With no
            // entries at all, failure stays null and run goes on to install.
            if (failure != null) {
                throw failure;
            }
            // stop takes effect only here, after the fetch and before the install; the completion
            // then fails with a ModelException.
            if (stopped) {
                throw new errors.ModelException("Download canceled");
            }
            File directory = fileSpec.storage.directoryFor(fileSpec.name, fileSpec.type, false);
            for (String fileName : fileNames) {
                new ModelFile(new File(directory, fileName), new File(downloads, fileName)).installDownload();
            }
            completion.trySetResult(null);
        } catch (Exception e) {
            completion.trySetException(e);
        } finally {
            // Cleared in finally, so that after any outcome the model's files count again in
            // isDownloaded.
            statusTracker.clear(model);
        }
    }

    // The downloaded files are then left in the download folder.
    public void stop() {
        stopped = true;
    }
}
