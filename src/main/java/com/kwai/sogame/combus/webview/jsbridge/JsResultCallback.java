/*
 * Receives the unquoted string result of a JavaScript evaluation.
 */
package com.kwai.sogame.combus.webview.jsbridge;

public interface JsResultCallback {

    void onResult(String result);

}
