/*
 * Handles the page's forceActiveFreeFlow action by reading the callback name from the query string
 * and sending it asynchronously to the web view server as WV.IPC.ForceActiveFreeFlow. A query that
 * parses to a null map is ignored; a missing callback is sent as null.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.Map;

class ForceActiveFreeFlowHandler implements JsActionHandler {

    final SogameWebViewActivity activity;

    ForceActiveFreeFlowHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String query) {
        Map<String, String> params = UrlUtils.parseQuery(query);
        if (params != null) {
            String callback = params.get("callback");
            WebViewIpcClient.getInstance().notifyWebViewServerAsync("WV.IPC.ForceActiveFreeFlow", callback);
        }
    }
}
