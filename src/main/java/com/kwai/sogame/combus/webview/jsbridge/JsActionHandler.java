/*
 * Handles one bridge action, receiving the whole action URL to parse.
 */
package com.kwai.sogame.combus.webview.jsbridge;

public interface JsActionHandler {

    void handle(String url);

}
