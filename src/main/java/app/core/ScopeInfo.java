/*
 * Holds one authorization scope's key and display text parsed from a JSON object string. Empty
 * input leaves both fields null, and so does malformed JSON, after a log entry.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import org.json.JSONObject;

public class ScopeInfo {
    public String key;//授权项Key
    public String text;//授权项标题（友好的描述）

    public ScopeInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                this.key = object.optString("key");
                this.text = object.optString("text");
            } catch (Exception e) {
                Logger.log("ScopeInfo", e.getMessage());
            }
        }
    }
}
