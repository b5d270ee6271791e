/*
 * Stores the query's callback name on the activity and asks the IPC client for the current user's
 * info; the reply is not handled in this class.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.Map;

class SetCallbackHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    SetCallbackHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        // Nothing is requested when the query cannot be parsed, and a missing callback stores
        // null.
        if (params != null) {
            activity.userCallback = params.get("callback");
            WebViewIpcClient wvIpcClient = WebViewIpcClient.getInstance();
            wvIpcClient.requireMyInfo();
        }
    }
}
