/*
 * Opens the share dialog for a game invite. Both type and callback arrive Base64-encoded in the
 * query. The decoded type must parse to an integer, which is handed with the callback to a
 * ShareTypeCallback that reports the chosen action later.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.game.ui.GameInviteDialog;

import java.util.Map;

import org.json.JSONObject;

class ShareTypeHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    ShareTypeHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        if (params != null) {
            // A fresh JSON object is created for each request and filled by the callback when it
            // is dispatched.
            JSONObject result = new JSONObject();
            String gameId = params.get("type");
            String callback = params.get("callback");
            gameId = Base64Utils.decode(gameId);
            callback = Base64Utils.decode(callback);
            // -1 is the fallback given to parseInt and marks an invalid type, which is logged with
            // no dialog; a type that decodes to -1 itself is treated the same way.
            int type = NumberUtils.parseInt(gameId, -1);
            if (type != -1) {
                GameInviteDialog.showShareDialogWithCallback(activity, new ShareTypeCallback(this, result, type, callback));
            } else {
                Logger.error("SogameWebViewActivity", "type is not Integer!");
            }
        }
    }
}
