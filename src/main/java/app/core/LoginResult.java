/*
 * Parses a login reply into tokens and profile fields, filled only when the base status reports
 * success. passToken, the service token, ssecurity and userId use get* calls, so a missing key
 * throws and stops parsing, and fields after it keep their defaults. The service token key is sid
 * plus "_st", e.g. "game.login.an_st".
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult extends BaseResponse2 {
    public static final int TYPE_PASSTOKEN = 0;
    public static final int TYPE_ACCESS_TOKEN = 1;
    public static final int TYPE_AUTH_CODE = 2;

    public String sid;
    public long userId;
    public String passToken;
    public String serviceToken;
    public String ssecurity;
    public String locale;
    public String name;
    public String icon;
    public String gender;
    public long birthday;
    public int snsBirthday;
    public int profileStatus;

    public LoginResult(String sid, String serverResult) {
        super(serverResult);
        this.sid = sid;
        if(isSuccess()) {
            try {
                passToken = json.getString("passToken");
                serviceToken = json.getString(sid + "_st");
                ssecurity = json.getString("ssecurity");
                userId = json.getLong("userId");
                passToken = json.getString("passToken");
                // userInfo is optional: optString yields "" when it is missing, which skips the
                // nested parse.
                String userInfoStr = json.optString("userInfo");
                if(!TextUtils.isEmpty(userInfoStr)) {
                    JSONObject json = new JSONObject(userInfoStr);
                    locale = json.optString("locale");
                    name = json.optString("name");
                    icon = json.optString("icon");
                    gender = json.optString("gender");
                    birthday = json.optLong("birthday");
                    snsBirthday = json.optInt("sns_birthday");
                }
                // This line is outside the if block, so json here is the inherited top-level
                // object, not userInfo: profile_status is read from the top level and is 0 when
                // absent.
                profileStatus = json.optInt("profile_status");
            } catch (JSONException e) {
                Logger.log(e);
            }
        }
    }

    public boolean isSuccess3() {
        return status != null && status.result == 100110000;
    }

    /**
     * Returns status.errorUrl only for result code 100110013 with a non-empty URL; any other case
     * gives null.
     */
    public String getCaptchaUrl() {
        if(status != null && status.result == 100110013
                && !TextUtils.isEmpty(status.errorUrl)) {
            return status.errorUrl;
        }
        return null;
    }

    public boolean isSnsBindRequired() {
        return status != null && status.result == 100220001;
    }
}
