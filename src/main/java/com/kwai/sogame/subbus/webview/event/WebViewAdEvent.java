/*
 * Builds an ad reply: it keeps the callback name and copies result and advName from the payload
 * into a new response object.
 */
package com.kwai.sogame.subbus.webview.event;

import com.kwai.chat.components.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewAdEvent {

    public String callback;
    public JSONObject response;

    /**
     * Invalid JSON is logged and leaves callback and response null.
     */
    public WebViewAdEvent(String payload) {
        try {
            JSONObject requestJson = new JSONObject(payload);
            callback = requestJson.optString("callback");
            // A missing result becomes 0. A missing advName gives null, and putting null removes
            // the key, so response then has no advName at all.
            int code = requestJson.optInt("result");
            response = new JSONObject();
            response.put("result", code);
            response.put("advName", requestJson.opt("advName"));
        } catch (JSONException e) {
            Logger.e("WebViewAdEvent", e.getMessage());
        }
    }
}
