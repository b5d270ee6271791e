/*
 * Adapts X5WebView to JsBridge.JsHost. Unlike OsJsBridge, it wraps the platform ValueCallback in
 * X5ValueCallbackAdapter, because the X5 evaluateJavascript takes its own callback type.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import android.webkit.ValueCallback;

import com.kwai.sogame.combus.webview.jsbridge.JsBridge;

class X5JsBridge implements JsBridge.JsHost {

    final X5WebView webView;

    X5JsBridge(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void addInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, new X5ValueCallbackAdapter(this, resultCallback));
    }
}
