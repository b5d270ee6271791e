/*
 * Parses a raw JSON reply into a JSONObject shared with subclasses and judges success from its
 * meta status. Subclasses call super first, then read their own fields only when isSuccess holds.
 */
package com.kwai.chat.weshine.response;

import com.kwai.chat.components.mylogger.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseShineResponse {
    /**
     * 与shine的通信结果，如果成功，且statue为200，则成功
     */
    protected JSONObject responseObj;

    protected ShineErrorInfo errorInfo = new ShineErrorInfo();

    public BaseShineResponse(String responseStr) {
        try {
            responseObj = new JSONObject(responseStr);
            errorInfo = new ShineErrorInfo(responseObj);
        } catch (JSONException e) {
            MyLog.e(e);
        }
    }

    /**
     * True only when meta.status equals 200; a reply that failed to parse, lacks meta or has no
     * status yields false.
     */
    public boolean isSuccess() {
        if (responseObj != null) {
            JSONObject metaObj = responseObj.optJSONObject("meta");
            if (metaObj != null) {
                if (200 == metaObj.optInt("status", 0)) {
                    return true;
                }
            }
        }
        return false;
    }
}
