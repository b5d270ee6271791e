/*
 * Parses a JSON string into a callback name, a platform number and a ThirdPartyShareInfo, which
 * Gson reads from the nested "info" string.
 */
package com.kwai.sogame.subbus.webviewdata;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewShareTypeEvent {
    public String callback;

    public int platform;

    public ThirdPartyShareInfo info;

    /**
     * Empty input or a malformed string leaves callback and info null and platform 0; when a key
     * is missing, optString gives "" and optInt gives 0.
     */
    public WebViewShareTypeEvent(String shareType) {
        if (!TextUtils.isEmpty(shareType)) {
            try {
                JSONObject jsonObject = new JSONObject(shareType);
                callback = jsonObject.optString("callback");
                platform = jsonObject.optInt("platform");
                info = GsonHelper.fromJson(jsonObject.optString("info"), ThirdPartyShareInfo.class);
            } catch (JSONException e) {
                Logger.error("WebViewShareTypeEvent", e.getMessage());
            }
        }
    }
}
