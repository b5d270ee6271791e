/*
 * Packs the action URL's query parameters into a JSON object and sends it asynchronously to the
 * IPC server as a play-ad request.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.Map;

import org.json.JSONObject;

class PlayAdHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    PlayAdHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        // A null parameter map sends nothing, while an empty map sends {}.
        if (params != null) {
            JSONObject jsonObject = new JSONObject(params);
            WebViewIpcClient.getInstance().notifyWebViewServerAsync(
                    "WV.IPC.PlayAd", jsonObject.toString());
        }
    }
}
