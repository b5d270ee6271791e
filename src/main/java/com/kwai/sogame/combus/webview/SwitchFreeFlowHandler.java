/*
 * Handles the page's changeFreeFlowStatus action by packing its active and callback query values
 * into a JSON string and sending it asynchronously as WV.IPC.SwitchFreeFlow. A query that parses
 * to null sends nothing.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SwitchFreeFlowHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    SwitchFreeFlowHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String query) {
        Map<String, String> params = UrlUtils.parseQuery(query);
        if (params != null) {
            // Both values stay strings. A missing key is passed to put as null, which removes that
            // key, so it is left out of the JSON.
            JSONObject json = new JSONObject();
            try {
                json.put("active", params.get("active"));
                json.put("callback", params.get("callback"));
                WebViewIpcClient.getInstance().notifyWebViewServerAsync("WV.IPC.SwitchFreeFlow", json.toString());
            } catch (JSONException e) {
                Logger.e("SogameWebViewActivity", e.getMessage());
            }
        }
    }
}
