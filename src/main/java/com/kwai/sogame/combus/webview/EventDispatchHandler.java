/*
 * Forwards a statistics event from the page. The event query parameter is the event ID, and the
 * remaining parameters are reported with it through the IPC client.
 */
package com.kwai.sogame.combus.webview;

import android.text.TextUtils;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.HashMap;
import java.util.Map;

class EventDispatchHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    EventDispatchHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        // reportStatistic takes a HashMap, so a null map or any other map type is dropped rather
        // than cast.
        if (params instanceof HashMap) {
            String eventID = params.get("event");
            if (!TextUtils.isEmpty(eventID)) {
                // The event key is removed so the ID is not repeated among the reported
                // parameters; an empty ID sends nothing.
                params.remove("event");
                WebViewIpcClient.getInstance().reportStatistic(eventID, (HashMap<String, String>) params);
            }
        }
    }
}
