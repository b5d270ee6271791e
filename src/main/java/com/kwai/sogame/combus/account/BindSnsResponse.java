/*
 * Parses the server reply to a social-account bind request. The base class parses the reply; only
 * on success does this constructor read the user id and a nested user-info object, which arrives
 * as a JSON string. Two result codes in the error info are exposed as bind-state checks.
 */
package com.kwai.sogame.combus.account;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.http.BaseHttpResponse;

import org.json.JSONObject;

public class BindSnsResponse extends BaseHttpResponse {

    public long userId;

    public String locale;

    public String nickName;

    public String icon;

    public String gender;

    public long birthday;

    public BindSnsResponse(String response) {
        super(response);

        if (isSuccess()) {
            try {
                // optLong gives 0 when "userId" is absent, so a success reply without it leaves
                // userId at 0.
                userId = responseObj.optLong("userId");
                String userInfoStr = responseObj.optString("userInfo");
                if (!TextUtils.isEmpty(userInfoStr)) {
                    // userInfo is a string holding JSON, so it is parsed a second time; if that
                    // string is malformed, the exception leaves every profile field unset while
                    // userId is already filled.
                    JSONObject userInfo = new JSONObject(userInfoStr);
                    locale = userInfo.optString("locale");
                    nickName = userInfo.optString("name");
                    icon = userInfo.optString("icon");
                    gender = userInfo.optString("gender");
                    birthday = userInfo.optLong("birthday");
                }
            } catch (Exception e) {
                // A parse failure is only logged, and the object keeps whatever fields were set
                // before it.
                MyLog.e(e);
            }
        }
    }

    public boolean isHasBinded() {
        return errorInfo != null && errorInfo.resultCode == 100220006;
    }

    public boolean bindFailed() {
        return errorInfo != null && errorInfo.resultCode == 100220005;
    }
}
