/*
 * Parses the reply to a phone-bind request. When the base class reports success, it reads the user
 * id and the phone-verified token, then any nested user profile. Two checks map specific server
 * result codes to "already registered" and "already bound".
 */
package com.kwai.sogame.combus.account;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.http.BaseHttpResponse;

import org.json.JSONObject;

public class BindPhoneNumResponse extends BaseHttpResponse {
    public String phoneVerifyToken;
    public long userId;
    /**
     * Not in the reply; bindPhoneNum fills it in after parsing.
     */
    public String phoneNum;

    public String locale;
    public String nickName;
    public String icon;
    public String gender;
    public long birthday;

    public BindPhoneNumResponse(String resultString) {
        super(resultString);

        // On failure every field keeps its default: null, 0 or false.
        if (isSuccess()) {
            try {
                userId = responseObj.optLong("userId");
                phoneVerifyToken = responseObj.optString("game.phone.verified.token");

                // userInfo holds JSON as a string, so it is parsed a second time.
                String userInfo = responseObj.optString("userInfo");
                if (!TextUtils.isEmpty(userInfo)) {
                    JSONObject jsonObj = new JSONObject(userInfo);
                    locale = jsonObj.optString("locale");
                    nickName = jsonObj.optString("name");
                    icon = jsonObj.optString("icon");
                    gender = jsonObj.optString("gender");
                    birthday = jsonObj.optLong("birthday");
                }

            } catch (Exception e) {
                // Fields read before a parse error keep their values.
                MyLog.e(e);
            }
        }
    }

    public boolean isHasBeenRegisted() {
        // A null errorInfo gives false.
        return null != errorInfo && errorInfo.resultCode == 100110009;
    }

    public boolean isHasBeenBinded() {
        return null != errorInfo && errorInfo.resultCode == 100110014;
    }
}
