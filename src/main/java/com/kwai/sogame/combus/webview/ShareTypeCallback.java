/*
 * Share-action callback that, when dispatched with an action code, sends that code as platform
 * together with the game type and callback name. These go asynchronously to the IPC server as a
 * share-type request.
 */
package com.kwai.sogame.combus.webview;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.share.action.ShareActionAdapter;
import com.kwai.sogame.subbus.webview.WebViewIpcClient;

import org.json.JSONException;
import org.json.JSONObject;

class ShareTypeCallback extends ShareActionAdapter {
    final ShareTypeHandler outer;
    final JSONObject json;
    final int type;
    final String callback;

    ShareTypeCallback(ShareTypeHandler _outer, JSONObject p_json, int p_type, String p_callback) {
        outer = _outer;
        json = p_json;
        type = p_type;
        callback = p_callback;
    }

    @Override
    public void dispatch(int action) {
        // The json object supplied by the handler is changed in place, so another dispatch
        // overwrites the same keys. For example, action 2, type 5 and callback cb give
        // {"platform":2,"type":5,"callback":"cb"}.
        try {
            json.put("platform", action);
            json.put("type", type);
            json.put("callback", callback);
            WebViewIpcClient.getInstance().notifyWebViewServerAsync(
                    "WV.IPC.ShareType", json.toString());
        } catch (JSONException ex) {
            Logger.error("SogameWebViewActivity", ex.getMessage());
        }
    }

}
