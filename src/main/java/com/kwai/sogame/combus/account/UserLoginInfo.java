/*
 * Parses a login response that, beyond the tokens LoginSession reads, may carry a nested userInfo
 * JSON string with locale, name, icon, gender and birthdays. The command is kept as serviceName
 * and also forms the service-token key cmd + "_st". getVerifyToken reads the raw JSON separately,
 * so it works whether or not the response succeeded.
 */
package com.kwai.sogame.combus.account;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginInfo extends BaseResponse {
    public String passToken;
    public String serviceToken;
    public String serviceName;
    public String security;
    public long userId;
    public String locale;
    public String name;
    public String icon;
    public String gender;
    public long birthday;
    public int snsBirthday;
    public int profileStatus;

    public UserLoginInfo(String cmd, String strJSON) {
        super(strJSON);
        serviceName = cmd;

        // Unlike LoginSession and LoginTokens, json is used without a null check once isSuccess
        // holds.
        if (isSuccess()) {
            try {
                passToken = json.getString("passToken");
                serviceToken = json.getString(cmd + "_st");
                security = json.getString("ssecurity");
                userId = json.getLong("userId");
                passToken = json.getString("passToken");

                // optString returns an empty string when the key is absent, which skips the nested
                // parse.
                String userInfoString = json.optString("userInfo");

                if (!TextUtils.isEmpty(userInfoString)) {
                    // userInfo arrives as a string holding JSON and is parsed a second time. If it
                    // is invalid, the JSONException skips the rest and profileStatus stays 0.
                    JSONObject userInfoJSON = new JSONObject(userInfoString);
                    locale = userInfoJSON.optString("locale");
                    name = userInfoJSON.optString("name");
                    icon = userInfoJSON.optString("icon");
                    gender = userInfoJSON.optString("gender");
                    birthday = userInfoJSON.optLong("birthday");
                    snsBirthday = userInfoJSON.optInt("sns_birthday");
                }

                profileStatus = json.optInt("profile_status");
            } catch (JSONException e) {
                Logger.exception(e);
            }
        }
    }


    public String getVerifyToken() {
        String data = json != null ? json.optString("data") : null;
        // Returns data only when the result code is 100110013 and data is non-empty; otherwise it
        // returns null.
        boolean verify = result != null && result.resultCode == 100110013 && !TextUtils.isEmpty(data);
        if (verify) {
            return data;
        }
        return null;
    }

}
