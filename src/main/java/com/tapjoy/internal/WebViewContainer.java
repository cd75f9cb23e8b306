package com.tapjoy.internal;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Holds a web view weakly, so that it may be collected while it is tracked.
 */
public final class WebViewContainer {

    public WeakReference<WebView> webViewReference;

    public final WebView getWebView() {
        return webViewReference.get();
    }
}
