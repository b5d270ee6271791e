/*
 * Parses a login response on top of BaseResponse, reading the pass token, a command-specific
 * service token, security, user id and profile status. The service-token key is built from the
 * command; for example, cmd "abc" reads the key "abc_st". Fields are filled only when the response
 * reports success and carries JSON.
 */
package com.kwai.sogame.combus.account;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.BaseResponse;

import org.json.JSONException;

public class LoginSession extends BaseResponse {
    private String passToken;
    private String serviceToken;
    private String security;
    private long userId;
    public int profileStatus;

    public boolean isValid() {
        // Valid only when a result is present and successful and a service token was parsed. If
        // ssecurity is missing, the session is still valid but security stays null.
        return result != null && result.isSuccess() && !TextUtils.isEmpty(serviceToken);
    }

    public LoginSession(String cmd, String strJSON) {
        super(strJSON);

        if (isSuccess() && json != null) {
            try {
                // Keys are read in order, and a JSONException stops the rest. For example, a
                // missing passToken leaves serviceToken null, which makes isValid false.
                passToken = json.getString("passToken");
                serviceToken = json.getString(cmd + "_st");
                security = json.getString("ssecurity");
                userId = json.getLong("userId");
                // optInt yields 0 when profile_status is absent, unlike AccountData's default of
                // 2.
                profileStatus = json.optInt("profile_status");
            } catch (JSONException e) {
                Logger.exception(e);
            }
        }
    }

    public String getSecurity() {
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
