package translation;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

// One model's download: its downloader, the task under way (null when none) and what cancels it.
public final class DownloadState {
    public ModelDownloader downloader;
    /**
     * Checked and replaced only while holding this state's lock, in DownloadCoordinator.download.
     */
    public Task<Void> activeTask;
    public CancellationTokenSource cancellation;

    public DownloadState(ModelDownloader downloader) {
        this.downloader = downloader;
    }
}
