/*
 * Adapts a boolean load result into the success or failure calls of a LoadCallback.
 */
package com.app.support;

public final class WebViewLoadListener implements WebViewLoadCallback {
    public final LoadCallback callback;

    public WebViewLoadListener(LoadCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onLoaded(boolean loaded) {
        LoadCallback target = this.callback;
        if (loaded) {
            target.onSuccess();
        } else {
            // A failed load becomes a LoadError with code 1 and a fixed message.
            target.onFailure(new LoadError(1, "Image Web View failed to load."));
        }
    }
}
