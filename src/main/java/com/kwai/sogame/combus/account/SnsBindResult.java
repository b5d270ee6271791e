/*
 * Parses a third-party account bind reply. On success it reads the user id from the top level and
 * the profile fields from a nested userInfo JSON string, using opt getters, so missing keys give 0
 * or an empty string.
 */
package com.kwai.sogame.combus.account;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.BaseResponse;

import org.json.JSONObject;

public class SnsBindResult extends BaseResponse {

    public long userId;
    public String locale;
    public String name;
    public String icon;
    public String gender;
    public long birthday;

    public SnsBindResult(String response) {
        super(response);

        JSONObject object;
        if (isSuccess()) {
            try {
                userId = json.optLong("userId");
                String userInfo = json.optString("userInfo");
                // A parse error in the nested string is logged and leaves the profile fields at
                // their defaults; userId keeps its value because it is read first.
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
     * Each checker compares the result code with one fixed value and is false when no result was
     * parsed.
     */
    public boolean isUserNotFound(){
        return result != null && result.resultCode == 100220006;
    }

    public boolean isTokenInvalid(){
        return result != null && result.resultCode == 100220005;
    }
}
