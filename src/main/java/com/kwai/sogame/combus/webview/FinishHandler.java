/*
 * Lets the web page close the hosting web view activity by calling finish on it, ignoring the
 * action URL.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;

class FinishHandler implements JsActionHandler {

    final SogameWebViewActivity activity;

    FinishHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String action) {
        activity.finish();
    }

}
