/*
 * Parses an app's id, name and icon from a JSON object string into fields.
 */
package com.kwai.sogame.combus.oauth.response;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import org.json.JSONObject;

public class AppInfo {
    private String id;
    private String name;
    private String icon;

    public AppInfo(String appInfoStr) {
        // Null or empty input skips parsing and malformed JSON is only logged, so in both cases
        // the fields stay null and the constructor never throws.
        if (!TextUtils.isEmpty(appInfoStr)) {
            try {
                JSONObject appJsonObject = new JSONObject(appInfoStr);
                id = appJsonObject.optString("id");
                name = appJsonObject.optString("name");
                icon = appJsonObject.optString("icon");
            } catch (Exception e) {
                Logger.error("OauthInfoResponse", e.getMessage());
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
