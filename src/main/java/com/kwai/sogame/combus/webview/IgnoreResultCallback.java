/*
 * Bridge result callback whose onResult does nothing, for JavaScript calls whose return value is
 * not needed.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsResultCallback;

class IgnoreResultCallback implements JsResultCallback {
    final SogameWebViewActivity activity;

    IgnoreResultCallback(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // no-op
    }
}
