/*
 * Asks the IPC server asynchronously to start a game. The game ID arrives Base64-encoded in the
 * gameId query parameter and is sent decoded as the message payload.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import java.util.Map;

class StartGameHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    StartGameHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        if (params != null) {
            String gameId = params.get("gameId");
            // Decoding happens before sending, so the IPC message carries the plain ID; a missing
            // gameId passes null to the decoder.
            gameId = Base64Utils.decode(gameId);
            WebViewIpcClient.getInstance().notifyWebViewServerAsync(
                    "WV.IPC.StartPlayGame", gameId);
        }
    }
}
