/*
 * Parses an SNS bind reply. On success, userId comes from the top level (0 if absent) and profile
 * fields from userInfo, a string holding nested JSON whose parse errors are caught and logged.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import org.json.JSONObject;

public class SnsBindResult extends BaseResponse2 {


    public long userId;
    public String locale;
    public String name;
    public String icon;
    public String gender;
    public long birthday;

    public SnsBindResult(String serverResult) {
        super(serverResult);
        if(isSuccess()) {
            try {
                userId = json.optLong("userId");
                String userInfoStr = json.optString("userInfo");
                if(!TextUtils.isEmpty(userInfoStr)) {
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


    /**
     * Both checks compare status.result to a fixed code and return false when status is null.
     */
    public boolean isSnsAlreadyBound() {
        return status != null && status.result == 100220006;
    }

    public boolean isSnsNotFound() {
        return status != null && status.result == 100220005;
    }

}
