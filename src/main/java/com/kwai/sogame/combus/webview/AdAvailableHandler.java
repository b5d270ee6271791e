/*
 * Turns the action URL's query parameters into a JSON object and sends it asynchronously over
 * web-view IPC as an ad-availability query.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.Map;

import org.json.JSONObject;

class AdAvailableHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    AdAvailableHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        // When parseQuery returns null, nothing is sent.
        if (params != null) {
            // Each parameter becomes a string member, e.g. ?slot=3 yields {"slot":"3"}.
            JSONObject jsonObject = new JSONObject(params);
            WebViewIpcClient.getInstance().notifyWebViewServerAsync(
                    "WV.IPC.IsAdAvailable", jsonObject.toString());
        }
    }
}
