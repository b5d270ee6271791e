/*
 * Passes the string returned by a JavaScript call to the activity's web-view helper, which shares
 * from it through shareFromString.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsResultCallback;

class JsResultListener implements JsResultCallback {
    final SogameWebViewActivity activity;

    JsResultListener(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.webViewHelper.shareFromString(result);
    }
}
