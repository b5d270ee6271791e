/*
 * Adapts OsWebView to JsBridge.JsHost so the bridge can register Java objects as JavaScript
 * globals and run scripts. Both calls go straight to the view with the callback unchanged.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

import android.webkit.ValueCallback;

import com.kwai.sogame.combus.webview.jsbridge.JsBridge;

class OsJsBridge implements JsBridge.JsHost {

    final OsWebView webView;

    OsJsBridge(OsWebView webView) {
        this.webView = webView;
    }

    @Override
    public void addInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }
}
