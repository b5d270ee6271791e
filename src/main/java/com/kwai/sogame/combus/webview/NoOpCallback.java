/*
 * Result callback that drops whatever a JavaScript call returns. It fills the spot where a
 * non-null callback is required.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsResultCallback;

class NoOpCallback implements JsResultCallback {

    final RequestHandler handler;

    NoOpCallback(RequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(String result) {

    }

}
