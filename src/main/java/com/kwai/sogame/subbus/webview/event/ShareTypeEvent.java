/*
 * Parses a share command's JSON payload into a callback name, a platform number and share info
 * decoded by Gson.
 */
package com.kwai.sogame.subbus.webview.event;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTypeEvent {
    public String callback;
    public int platform;
    public ThirdPartyShareInfo shareInfo;

    /**
     * A null or empty payload, or text the JSONObject constructor rejects (logged), leaves
     * callback and shareInfo null and platform 0. A missing key gives an empty callback or
     * platform 0.
     */
    public ShareTypeEvent(String payload) {
        if (!TextUtils.isEmpty(payload)) {
            try {
                JSONObject requestJson = new JSONObject(payload);
                callback = requestJson.optString("callback");
                platform = requestJson.optInt("platform");
                // optString also turns a nested object into its JSON text, so info may be either
                // an object or a string holding JSON.
                this.shareInfo = GsonUtils.fromJson(requestJson.optString("info"), ThirdPartyShareInfo.class);
            } catch (JSONException e) {
                Logger.e("WebViewShareTypeEvent", e.getMessage());
            }
        }
    }
}
