/*
 * Parses a pass-token login reply into the pass token, service token, ssecurity and user id,
 * keeping the sid whose value names the service token's JSON key.
 */
package com.kwai.sogame.combus.account;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.BaseResponse;

import org.json.JSONException;

public class PassTokenResult extends BaseResponse {
    public String sid;
    public String passToken;
    public String serviceToken;
    public String ssecurity;
    public long userId;

    public PassTokenResult(String sid, String response) {
        super(response);
        this.sid = sid;
        if(isSuccess()) {
            try {
                final String passToken_tag = "passToken";
                final String ssecurity_tag = "ssecurity";
                final String user_id = "userId";

                // getString and getLong throw when a key is missing, so fields are filled in order
                // up to the first absent key; a reply lacking ssecurity, for example, keeps
                // passToken and serviceToken but leaves userId at 0.
                passToken = json.getString(passToken_tag);
                // The service token sits under a key equal to the sid string itself.
                serviceToken = json.getString(sid + "");
                ssecurity = json.getString(ssecurity_tag);
                userId = json.getLong(user_id);
            } catch (JSONException e) {
                Logger.error(e);
            }
        }
    }

    /**
     * False when no ResultInfo was parsed; otherwise true only for the one result code compared
     * here.
     */
    public boolean isPassTokenExpired(){
        return result != null && result.resultCode == 100110000;
    }
}
