/*
 * Keeps one DownloadState per model language code, so concurrent download calls for the same model
 * lock and share one state object.
 */
package translation;

import java.util.HashMap;

import translate.TranslationModel;

public final class DownloadTable {
    private final HashMap<String, DownloadState> states = new HashMap<>();
    private final DownloadCoordinator coordinator;

    public DownloadTable(DownloadCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    // The model's download state; with create, a missing one is made.
    public synchronized DownloadState forModel(TranslationModel model, boolean create) {
        DownloadState state = states.get(model.language);
        // Without create, an unknown model gives null; with it, the state is made once and reused
        // afterwards.
        if (state == null && create) {
            state = new DownloadState(new ModelDownloader(coordinator, model));
            states.put(model.language, state);
        }
        return state;
    }
}
