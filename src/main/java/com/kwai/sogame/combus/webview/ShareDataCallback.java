/*
 * Receives share data returned by a page script, parses it through the activity and opens the
 * activity's share dialog with the result.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsResultCallback;

class ShareDataCallback implements JsResultCallback{
    final SogameWebViewActivity activity;

    ShareDataCallback(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.showShareDialog(activity.parseShareInfo(result));
    }
}
