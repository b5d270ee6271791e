/*
 * Lets the JavaScript bridge reach the host activity's WebView. Interface registration goes to
 * addJavascriptInterface, and scripts run through evaluateJavascript, which delivers their result
 * to the given ValueCallback. Callers must therefore be on the WebView's thread.
 */
package com.kwai.sogame.combus.webview;

import android.webkit.ValueCallback;

import com.kwai.sogame.combus.webview.jsbridge.JsBridge;

class WebViewBridgeAdapter implements JsBridge.JsHost {
    final SogameWebViewActivity activity;

    WebViewBridgeAdapter(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addInterface(Object object, String name) {
        activity.webView.addJavascriptInterface(object, name);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        activity.webView.evaluateJavascript(script, resultCallback);
    }
}
