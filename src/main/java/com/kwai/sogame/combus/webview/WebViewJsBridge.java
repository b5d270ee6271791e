/*
 * Adapts a fragment's WebView to the JsBridge host interface by forwarding interface registration
 * and script evaluation to fragment.webView, which must already be set when either is called.
 */
package com.kwai.sogame.combus.webview;

import android.webkit.ValueCallback;

import com.kwai.sogame.combus.webview.jsbridge.JsBridge;

class WebViewJsBridge implements JsBridge.JsHost {
    final H5AdjustableWebviewFragment fragment;

    WebViewJsBridge(H5AdjustableWebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void addInterface(Object object, String name) {
        fragment.webView.addJavascriptInterface(object,name);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        fragment.webView.evaluateJavascript(script, callback);
    }
}
