/*
 * Adapts a WebView evaluation result for a JsResultCallback, turning a JSON string literal back
 * into plain text.
 */
package com.kwai.sogame.combus.webview.jsbridge;

import android.webkit.ValueCallback;

import org.json.JSONArray;
import org.json.JSONException;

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
            // A result in double quotes is a JSON string. Wrapping it as "[...]" lets JSONArray
            // decode its escapes, so the result "\"hi\\n\"" becomes hi and a newline. If parsing
            // fails, only the outer quotes are cut off. Numbers and null pass through unchanged.
            if (result != null && result.startsWith("\"") && result.endsWith("\"")) {
                try {
                    result = new JSONArray("[" + result + "]").getString(0);
                } catch (JSONException e) {
                    result = result.substring(1, result.length() - 1);
                }
            }
            callback.onResult(result);
        }
    }

}
