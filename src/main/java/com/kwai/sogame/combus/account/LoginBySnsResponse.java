/*
 * Parses the reply to a login through a social account. On success it reads the tokens and user
 * id, an optional nested user-info object encoded as a JSON string, and the profile status. Helper
 * methods map specific result codes in the error info to an expired pass token, an expired access
 * token, or a captcha request.
 */
package com.kwai.sogame.combus.account;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.http.BaseHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBySnsResponse extends BaseHttpResponse {

    /**
     * Values of profileStatus. Because it is read with optInt, a reply without "profile_status"
     * yields 0, which equals PROFILE_NO_PROFILE.
     */
    public static final int PROFILE_NO_PROFILE = 0;
    public static final int PROFILE_HAS_PROFILE = 1;
    public static final int PROFILE_UNKOWN = 2;

    public String sid;

    public String passToken;

    public String serviceToken;

    public String sSecurity;

    public long userId;

    public String locale;

    public String nickName;

    public String icon;

    public String gender;

    public long birthday;

    public int snsBirthday;

    public int profileStatus;

    public LoginBySnsResponse(String sid, String response) {
        super(response);
        this.sid = sid;

        if (isSuccess()) {
            try {
                // These four keys are required: a missing one throws, skips the user-info and
                // profile-status reads, and leaves profileStatus at 0.
                passToken = responseObj.getString("passToken");
                serviceToken = responseObj.getString(sid + "_st");
                sSecurity = responseObj.getString("ssecurity");
                userId = responseObj.getLong("userId");

                passToken = responseObj.getString("passToken");
                String userInfoStr = responseObj.optString("userInfo");
                // An absent or empty userInfo string leaves the profile fields null or 0; a
                // non-empty one is parsed as a separate JSON object.
                if (!TextUtils.isEmpty(userInfoStr)) {
                    JSONObject userInfo = new JSONObject(userInfoStr);
                    locale = userInfo.optString("locale");
                    nickName = userInfo.optString("name");
                    icon = userInfo.optString("icon");
                    gender = userInfo.optString("gender");
                    birthday = userInfo.optLong("birthday");
                    // snsBirthday is an int kept apart from the long birthday, and each defaults
                    // to 0 when its key is missing.
                    snsBirthday = userInfo.optInt("sns_birthday");
                }
                profileStatus = responseObj.optInt("profile_status");
            } catch (JSONException e) {
                MyLog.e(e);
            }
        }
    }

    public boolean isPassTokenExpired() {
        return errorInfo != null && errorInfo.resultCode == 100110000;
    }

    /**
     * Returns the captcha URL rather than a flag. A URL is returned only when the code is
     * 100110013 and errorUrl is non-empty; otherwise the result is null.
     */
    public String isNeedCaptcha() {
        boolean need = (errorInfo != null && errorInfo.resultCode == 100110013 && !TextUtils.isEmpty(errorInfo.errorUrl));
        if (need) {
            return errorInfo.errorUrl;
        }
        return null;
    }

    public boolean isAccessTokenExpired() {
        return errorInfo != null && errorInfo.resultCode == 100220001;
    }
}
