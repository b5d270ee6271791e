package com.kwai.sogame.combus.webview.jsbridge;

import android.webkit.ValueCallback;

class JsResultValueCallback implements ValueCallback {

    final JsBridge bridge;
    final JsResultCallback callback;

    JsResultValueCallback(JsBridge bridge, JsResultCallback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        String result = (String) value;
        dispatchResult(result);
    }

    public void dispatchResult(String result) {
        if (callback != null) {
            if (result != null && result.startsWith("\"") && result.endsWith("\"")) {
                result = result.substring(1, result.length() - 1).replaceAll("\\\\", "");
            }
            callback.onResult(result);
        }
    }

}
