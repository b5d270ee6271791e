/*
 * Bridge result callback whose onResult does nothing with the JavaScript return value; the
 * activity it holds is not read in its code.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsResultCallback;

class SilentResultCallback implements JsResultCallback {
    final SogameWebViewActivity activity;

    SilentResultCallback(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // no-op
    }
}
