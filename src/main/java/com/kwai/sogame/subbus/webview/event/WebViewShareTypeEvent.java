/*
 * Parses a JSON string into a share callback name, a platform code and a ThirdPartyShareInfo, all
 * inside the constructor.
 */
package com.kwai.sogame.subbus.webview.event;

import android.text.TextUtils;

import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewShareTypeEvent {

    public String callback;
    public int platform;
    public ThirdPartyShareInfo info;

    public WebViewShareTypeEvent(String jsonData) {
        // Null or empty input, or JSON that fails to parse, leaves callback and info null and
        // platform 0.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                callback = jsonObject.optString("callback");
                platform = jsonObject.optInt("platform");
                // The info value is read as text through optString and handed to MyGson for
                // decoding.
                info = MyGson.fromJson(jsonObject.optString("info"), ThirdPartyShareInfo.class);
            } catch (JSONException e) {
                MyLog.e("WebViewShareTypeEvent", e.getMessage());
            }
        }
    }
}
