/*
 * Parses the reply to a login that exchanges a pass token for fresh service credentials. On
 * success it reads both tokens, the security value and the user id. The service token's key is
 * built from the service id: for service id "abc" it reads "abc_st".
 */
package com.kwai.sogame.combus.account;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.http.BaseHttpResponse;

import org.json.JSONException;

public class LoginByPassTokenResponse extends BaseHttpResponse {

    public String serviceId;

    public String passToken;

    public String serviceToken;

    public String sSecurity;

    public long userId;

    public LoginByPassTokenResponse(String srviceId, String response) {
        super(response);
        this.serviceId = srviceId;

        if (isSuccess()) {
            try {
                // getString and getLong throw on a missing key, so the first absent field stops
                // the reads after it; earlier fields keep their values.
                passToken = responseObj.getString("passToken");
                serviceToken = responseObj.getString(srviceId + "_st");
                sSecurity = responseObj.getString("ssecurity");
                userId = responseObj.getLong("userId");
            } catch (JSONException e) {
                MyLog.e(e);
            }
        }
    }

    public boolean isPassTokenExpired() {
        return errorInfo != null && errorInfo.resultCode == 100110000;
    }
}
