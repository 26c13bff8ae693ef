package webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view client for API 24 and up: URL loading is overridden as the app set it.
 */
public final class Api24Client extends WebViewClient {
    /**
     * False by default, which lets the web view load the URL itself.
     */
    public boolean overrideUrlResult;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return overrideUrlResult;
    }
}
