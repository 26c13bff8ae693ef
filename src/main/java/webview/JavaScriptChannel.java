package webview;

/**
 * A channel that the page's JavaScript posts messages to; api holds the messenger (first)
 * and the instance tracker (second) it reports through.
 */
public final class JavaScriptChannel {
    public final app.generic.TaggedCallback api;

    /**
     * Keeps the given api; several channels may share one.
     */
    public JavaScriptChannel(app.generic.TaggedCallback api) {
        this.api = api;
    }
}
