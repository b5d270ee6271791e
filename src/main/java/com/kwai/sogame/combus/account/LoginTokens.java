/*
 * Parses a login response the same way as LoginSession, minus profile status and a validity check.
 * Results are exposed as public fields and stay null or 0 unless the response succeeds.
 */
package com.kwai.sogame.combus.account;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.BaseResponse;

import org.json.JSONException;

public class LoginTokens extends BaseResponse {
    public String passToken;
    public String serviceToken;
    public long userId;
    public String security;

    public LoginTokens(String cmd, String strJSON) {
        super(strJSON);
        if (isSuccess() && json != null) {
            try {
                passToken = json.getString("passToken");
                serviceToken = json.getString(cmd + "_st");
                security = json.getString("ssecurity");
                // A missing key logs the JSONException, and the fields after it keep their
                // defaults, null or 0.
                userId = json.getLong("userId");

            } catch (JSONException e) {
                Logger.exception(e);
            }
        }
    }
}
