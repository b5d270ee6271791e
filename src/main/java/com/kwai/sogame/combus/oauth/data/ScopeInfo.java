/*
 * Turns one scope entry, a JSON object string, into a public key and display text. Empty or
 * unparsable input leaves both fields null, and parse errors are only logged.
 */
package com.kwai.sogame.combus.oauth.data;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;

import org.json.JSONObject;

public class ScopeInfo {

    public String key;
    public String text;

    public ScopeInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                key = jsonObject.optString("key");
                text = jsonObject.optString("text");
            }catch (Exception e){
                MyLog.v("ScopeInfo", e.getMessage());
            }
        }
    }
}
