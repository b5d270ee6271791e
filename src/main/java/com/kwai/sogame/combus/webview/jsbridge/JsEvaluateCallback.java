/*
 * Takes the value a WebView script evaluation returns, removes any outer JSON string quoting, and
 * passes it to the result callback. Nothing happens when the callback is null.
 */
package com.kwai.sogame.combus.webview.jsbridge;

import android.webkit.ValueCallback;
import app.core.JsBridgeManager;

import org.json.JSONArray;
import org.json.JSONException;

class JsEvaluateCallback implements ValueCallback {

    final JsBridgeManager manager;
    final JsResultCallback callback;

    JsEvaluateCallback(JsBridgeManager manager, JsResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        deliver((String) value);
    }

    public void deliver(String result) {
        if (callback != null) {
            // 去掉js返回字符串外层的引号和转义符
            if (result != null && result.startsWith("\"") && result.endsWith("\"")) {
                // Decodes the JSON string, e.g. "{\"a\":1}" becomes {"a":1}.
                try {
                    // Wrapping the value in brackets makes a one-element JSON array that JSONArray
                    // can parse.
                    result = new JSONArray("[" + result + "]").getString(0);
                } catch (JSONException e) {
                    // If the text is not valid JSON, only the outer quotes are cut and inner
                    // escapes stay.
                    result = result.substring(1, result.length() - 1);
                }
            }
            callback.onResult(result);
        }
    }
}
