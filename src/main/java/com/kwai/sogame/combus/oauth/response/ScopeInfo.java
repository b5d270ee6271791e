/*
 * Holds one scope's key and display text parsed from a JSON object string; empty input or
 * malformed JSON leaves both public fields null, with the error only logged as a warning.
 */
package com.kwai.sogame.combus.oauth.response;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;

import org.json.JSONObject;

public class ScopeInfo {
    public String key;
    public String text;

    public ScopeInfo(String scopeStr) {
        if (!TextUtils.isEmpty(scopeStr)) {
            try {
                JSONObject scopeJsonObject = new JSONObject(scopeStr);
                key = scopeJsonObject.optString("key");
                text = scopeJsonObject.optString("text");
            } catch (Exception e) {
                Logger.warn("ScopeInfo", e.getMessage());
            }
        }
    }

}
