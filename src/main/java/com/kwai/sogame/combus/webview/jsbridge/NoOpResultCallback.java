/*
 * WebView value callback that takes a script's result and ignores it. JsBridge.callJsFunction uses
 * it when no result is wanted.
 */
package com.kwai.sogame.combus.webview.jsbridge;

import android.webkit.ValueCallback;

class NoOpResultCallback implements ValueCallback {

    final JsBridge bridge;

    NoOpResultCallback(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onReceiveValue(Object value) {
        String result = (String) value;
        ignoreResult(result);
    }

    public void ignoreResult(String result) {

    }

}
