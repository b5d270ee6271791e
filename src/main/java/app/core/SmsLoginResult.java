/*
 * Parses an SMS login reply into private token fields, read only when status is success and the
 * inherited json is non-null. The sid is used only to build the service-token key and is not kept.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;

import org.json.JSONException;

public class SmsLoginResult extends BaseResponse2 {

    private long userId;
    private String serviceToken;
    private String passToken;
    private String ssecurity;
    public int profileStatus;

    public SmsLoginResult(String sid, String serverResult) {
        super(serverResult);
        if(isSuccess() && json != null) {
            try {
                passToken = json.getString("passToken");
                serviceToken = json.getString(sid + "_st");
                ssecurity = json.getString("ssecurity");
                userId = json.getLong("userId");
                profileStatus = json.optInt("profile_status");
            } catch (JSONException e) {
                Logger.log(e);
            }
        }
    }

    /**
     * Requires a non-empty serviceToken as well as a success status, so a success reply whose sid
     * + "_st" key is missing still counts as failed.
     */
    public boolean isLoginSuccess() {
        return status != null && status.isSuccess() && !TextUtils.isEmpty(serviceToken);
    }

    public String getSsecurity() {
        return ssecurity;
    }
    public  String getServiceToken() {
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
