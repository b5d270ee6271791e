/*
 * Asks the WebView IPC server, asynchronously, for the free-flow status, passing the page's
 * callback name from the action URL's query.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.Map;

class FreeFlowStatusHandler implements JsActionHandler {

    final SogameWebViewActivity activity;

    FreeFlowStatusHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String action) {
        Map<String, String> map = UrlUtils.parseQuery(action);
        if (map != null) {
            String callback = map.get("callback");
            // The callback name is sent as the raw payload, not wrapped in JSON as in the
            // activation handler. It is null when the key is absent.
            WebViewIpcClient.getInstance().notifyWebViewServerAsync("WV.IPC.GetFreeFlowStatus", callback);
        }
    }

}
