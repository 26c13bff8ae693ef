package media;

/**
 * Receives a loading source's requests to keep loading.
 */
public interface LoadingCallback {
    // The source asks to continue loading.
    void onContinueLoadingRequested(LoadingSource source);
}
