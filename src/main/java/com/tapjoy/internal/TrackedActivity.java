package com.tapjoy.internal;

/**
 * A tracked activity and the container of its web view.
 */
public final class TrackedActivity {

    public WebViewContainer webViewContainer;
}
