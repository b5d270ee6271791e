/*
 * Requests a free-flow verification code. The phone and callback values from the action URL's
 * query are packed into a JSON string and sent asynchronously to the WebView IPC server under
 * "WV.IPC.GetFreeFlowVerifyCode".
 */
package com.kwai.sogame.combus.webview;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeHandler implements JsActionHandler {

    final SogameWebViewActivity activity;

    VerifyCodeHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String action) {
        Map<String, String> map = UrlUtils.parseQuery(action);
        // When the action URL has no query, parseQuery returns null and no request is sent.
        if (map != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("phone", map.get("phone"));
                json.put("callback", map.get("callback"));
                WebViewIpcClient.getInstance().notifyWebViewServerAsync("WV.IPC.GetFreeFlowVerifyCode", json.toString());
            } catch (JSONException e) {
                Logger.e("SogameWebViewActivity", e.getMessage());
            }
        }
    }

}
