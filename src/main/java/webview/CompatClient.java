package webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view client for platforms before API 24: URL loading is overridden as the app set it.
 */
public final class CompatClient extends WebViewClient {
    public boolean overrideUrlResult;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Same as Api24Client, for the older callback that gets the URL as a string.
        return overrideUrlResult;
    }
}
