/*
 * Result callback for the bridge call made by CallbackRequestHandler; it receives the returned
 * string and leaves it unused.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsResultCallback;

class CallbackRequestListener implements JsResultCallback {
    final CallbackRequestHandler parent;

    CallbackRequestListener(CallbackRequestHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String result) {

    }
}
