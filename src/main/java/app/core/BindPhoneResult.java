/*
 * Parses a phone-bind reply. On success it reads userId and the phone-verified token from the
 * top-level JSON, and profile fields from userInfo, a string holding nested JSON. phone is not in
 * the reply and is set by the caller.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import org.json.JSONObject;

public class BindPhoneResult extends BaseResponse2 {


    public long userId;
    public String phoneVerifiedToken;
    public String phone;
    public String locale;
    public String name;
    public String icon;
    public String gender;
    public long birthday;

    public BindPhoneResult(String serverResult) {
        super(serverResult);
        if(isSuccess()) {
            try {
                userId = json.optLong("userId");
                phoneVerifiedToken = json.optString("game.phone.verified.token");
                String userInfoStr = json.optString("userInfo");
                if(!TextUtils.isEmpty(userInfoStr)) {
                    // This local json shadows the inherited one and holds the parsed userInfo. A
                    // parse failure is caught below, leaving userId and the token already set.
                    JSONObject json = new JSONObject(userInfoStr);
                    locale = json.optString("locale");
                    name = json.optString("name");
                    icon = json.optString("icon");
                    gender = json.optString("gender");
                    birthday = json.optLong("birthday");
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    public boolean isPhoneAlreadyBound() {
        return status != null && status.result == 100110009;
    }

    public boolean isPhoneNotFound() {
        return status != null && status.result == 100110014;
    }

}
