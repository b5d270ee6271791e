/*
 * Looks up third-party share info for a requested share type and broadcasts it to the webview
 * clients, echoing the callback and platform back.
 */
package com.kwai.sogame.subbus.webview;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.combus.PushDispatcher;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import org.json.JSONObject;

class ShareTypeTask implements Runnable {
    final WebViewSBinderDelegate delegate;
    final String payload;

    ShareTypeTask(WebViewSBinderDelegate delegate, String payload) {
        this.delegate = delegate;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            JSONObject json = new JSONObject(payload);
            final String callback = json.optString("callback");
            // optInt gives 0 for a missing or non-numeric type or platform, so such a request
            // still looks up type 0.
            final int type = json.optInt("type");
            final int platform = json.optInt("platform");

            if (!TextUtils.isEmpty(callback)) {
                ThirdPartyShareInfo info = PushDispatcher.getInstance().fetchShareInfo(type);
                JSONObject json2 = new JSONObject();
                json2.put("callback", callback);
                json2.put("platform", platform);
                // With no share info for the type, the reply carries only callback and platform;
                // otherwise info is a Gson JSON string nested as a string value inside the outer
                // object.
                if (info != null) {
                    json2.put("info", GsonUtils.toJson(info));
                }
                delegate.broadcastToClients("WV.IPC.ShareType", json2.toString(), "WebViewShareType");
            }
        } catch (Exception e) {
            // Any exception, including malformed JSON, is only logged and no reply is sent.
            Logger.e("WebViewSBinderDelegate", e.getMessage());
        }
    }
}
