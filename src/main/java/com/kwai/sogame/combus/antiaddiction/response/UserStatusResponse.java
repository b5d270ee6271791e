/*
 * Parses the status reply getUserStatus uses: addiction replaces the cached data, and for a
 * HEARTBEAT interval sets the next delay. Everything but the result lives under an actions object;
 * when it is absent, interval stays 0 and addiction stays null.
 */
package com.kwai.sogame.combus.antiaddiction.response;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.BaseResponse;

import org.json.JSONObject;

/**
 * 提交用户状态接口响应类
 */

public class UserStatusResponse extends BaseResponse {
    public int resultCode;
    public long interval;
    public AddictionData addiction;
    public boolean needUpload;
    public boolean forceUpload;

    public UserStatusResponse(String content) {
        super(content);
        try {
            resultCode = json.optInt("result");
            JSONObject pacts = json.optJSONObject("actions");
            if (pacts != null) {
                // For a HEARTBEAT the manager halves this with a 10000 floor, so a missing value
                // of 0 yields 10000.
                interval = pacts.optLong("interval");
                AddictionData addictionData = new AddictionData(pacts.optString("addiction"));
                this.addiction = addictionData;
                JSONObject uploadLog = pacts.optJSONObject("upload_log");
                // The two flags are read from the "upload_log" object, and only when
                // "upload_log" is present.
                if (uploadLog != null) {
                    needUpload = uploadLog.optBoolean("need_upload");
                    forceUpload = uploadLog.optBoolean("force_upload");
                }
            }
        } catch (Exception e) {
            // Any parse error is only logged, and the fields keep what was read before it.
            Logger.e("AntiAddictionUserStatusResponse", e.getMessage());
        }
    }

    @Override
    public boolean isSuccess() {
        return resultCode == 1;
    }
}
