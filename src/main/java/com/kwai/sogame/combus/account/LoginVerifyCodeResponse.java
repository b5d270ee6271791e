/*
 * Parses the reply to a verification-code login into private credential fields, which callers read
 * through getters. isValid combines the error info's success check with a non-empty service token,
 * so a success reply whose fields failed to parse still reports invalid.
 */
package com.kwai.sogame.combus.account;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.http.BaseHttpResponse;

import org.json.JSONException;

public class LoginVerifyCodeResponse extends BaseHttpResponse {
    private String passToken;
    private String serviceToken;
    private String security;
    private long userId;
    public int profileStatus;

    /**
     * Needs errorInfo to be present and successful as well as a service token; a null errorInfo
     * makes this false.
     */
    public boolean isValid() {
        return (errorInfo != null && errorInfo.isSuccessCode() && !TextUtils.isEmpty(serviceToken));
    }

    public LoginVerifyCodeResponse(String srviceId, String response) {
        super(response);
        // The constructor reads fields only when the base class reports success and produced a
        // JSON object.
        if (isSuccess() && null != responseObj) {
            try {
                passToken = responseObj.getString("passToken");
                // The token key is the service id plus "_st"; a different service id reads a
                // different key.
                serviceToken = responseObj.getString(srviceId + "_st");
                security = responseObj.getString("ssecurity");
                userId = responseObj.getLong("userId");
                // profile_status is optional; missing gives 0 here, while MyAccountInfo starts at
                // 2.
                profileStatus = responseObj.optInt("profile_status");
            } catch (JSONException e) {
                // A missing required key is logged and leaves serviceToken null when it was not
                // reached, which isValid then rejects.
                MyLog.e(e);
            }
        }
    }

    public String getsSecurity() {
        return security;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getPassToken() {
        return passToken;
    }

    public long getUserId() {
        return userId;
    }

    public int getProfileStatus() {
        return profileStatus;
    }
}
