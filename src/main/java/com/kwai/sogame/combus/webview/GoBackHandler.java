/*
 * Bridge handler that ignores the message body and runs the activity's back-press behaviour, as if
 * the user pressed Back.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;

class GoBackHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    GoBackHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String body) {
        activity.onBackPressed();
    }
}
