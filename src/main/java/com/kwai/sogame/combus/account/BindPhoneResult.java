/*
 * Parses a phone bind reply. On success it reads the user id and the phone-verified token from the
 * top-level JSON that BaseResponse holds, then the profile fields from userInfo, which is itself a
 * JSON string. phone is not read from the reply; AccountApi.bindPhoneNum sets it.
 */
package com.kwai.sogame.combus.account;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.BaseResponse;

import org.json.JSONObject;

public class BindPhoneResult extends BaseResponse {

    public long userId;
    public String locale;
    public String name;
    public String icon;
    public String gender;
    public long birthday;
    public String phone; //绑定成功后更新返回手机号
    public String phoneVerifiedToken;

    public BindPhoneResult(String response) {
        super(response);

        JSONObject object;
        // On failure nothing is parsed, so numeric fields stay 0 and strings stay null.
        if (isSuccess()) {
            try {
                userId = json.optLong("userId");
                phoneVerifiedToken = json.optString("game.phone.verified.token");
                // optString gives an empty string for a missing key, which skips the nested parse;
                // malformed userInfo throws inside the try and leaves the profile fields unset,
                // while userId and the token are already assigned.
                String userInfo = json.optString("userInfo");
                if(!TextUtils.isEmpty(userInfo)){
                    object = new JSONObject(userInfo);
                    locale = object.optString("locale");
                    name = object.optString("name");
                    icon = object.optString("icon");
                    gender = object.optString("gender");
                    birthday = object.optLong("birthday");
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Both checks compare the server result code with one fixed value and are false when no
     * ResultInfo was parsed.
     */
    public boolean isPhoneAlreadyBound(){
        return result != null && result.resultCode == 100110009;
    }

    public boolean isPhoneNotBound(){
        return result != null && result.resultCode == 100110014;
    }

}
