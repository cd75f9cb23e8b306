package com.tapjoy.internal;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Calls JavaScript functions of the page in a web view.
 */
public final class WebViewBridge {

    private static WebViewBridge instance = new WebViewBridge();

    private WebViewBridge() {
    }

    public static WebViewBridge getInstance() {
        return instance;
    }

    /**
     * Calls the page's function {@code method} with the arguments as JSON string literals.
     */
    public final void invokeMethod(WebView webView, String method, String... args) {
        StringBuilder call = new StringBuilder();
        for (String arg : args) {
            call.append(call.length() == 0 ? "" : ",").append(JSONObject.quote(arg));
        }
        webView.evaluateJavascript(method + "(" + call + ")", null);
    }
}
