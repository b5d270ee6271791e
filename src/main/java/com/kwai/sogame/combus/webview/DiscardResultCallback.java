/*
 * Bridge result callback whose onResult drops the returned string; the activity reference it holds
 * is not read in its code.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsResultCallback;

class DiscardResultCallback implements JsResultCallback {
    final SogameWebViewActivity activity;

    DiscardResultCallback(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // no-op
    }
}
