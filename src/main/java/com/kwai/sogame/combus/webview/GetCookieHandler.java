/*
 * Asks the IPC server asynchronously for cookies on the page's behalf. Before sending, it stores
 * the query's callback name in the activity's deviceCallback field, where code handling the later
 * reply can read it.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.Map;

class GetCookieHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    GetCookieHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        if (params != null) {
            // This overwrites any earlier stored name, so only the latest request's callback is
            // kept.
            activity.deviceCallback = params.get("callback");
            WebViewIpcClient.getInstance().notifyWebViewServerAsync(
                    "WV.IPC.GetCookie", "");
        }
    }
}
