/*
 * Lets the web page trigger the activity's own back-press handling, as if the user pressed back,
 * ignoring the action URL.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;

class BackPressHandler implements JsActionHandler {

    final SogameWebViewActivity activity;

    BackPressHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String action) {
        activity.onBackPressed();
    }

}
