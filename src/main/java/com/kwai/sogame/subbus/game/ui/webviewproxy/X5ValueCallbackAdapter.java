/*
 * Carries an X5 ValueCallback result back to the android.webkit.ValueCallback that X5JsBridge
 * received.
 */
package com.kwai.sogame.subbus.game.ui.webviewproxy;

class X5ValueCallbackAdapter implements com.tencent.smtt.sdk.ValueCallback {

    final android.webkit.ValueCallback callback;
    final X5JsBridge bridge;

    X5ValueCallbackAdapter(X5JsBridge bridge, android.webkit.ValueCallback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        // The raw result is treated as a String, matching the ValueCallback<String> that
        // X5JsBridge passes in.
        invokeCallback((String) value);
    }

    public void invokeCallback(String value) {
        // When the platform callback is null, the script result is dropped.
        if (callback != null) {
            callback.onReceiveValue(value);
        }
    }
}
