/*
 * Parses a pass-token login reply. On success it reads passToken, the sid + "_st" service token,
 * ssecurity and userId, in that order. A missing key throws JSONException, which is logged and
 * leaves later fields at their defaults.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;

import org.json.JSONException;

public class PassTokenLoginResult extends BaseResponse2 {

    public String sid;
    public long userId;
    public String passToken;
    public String serviceToken;
    public String ssecurity;
    public PassTokenLoginResult(String sid, String result) {
        super(result);
        this.sid = sid;
        if(isSuccess()) {
            try {
                passToken = json.getString("passToken");
                serviceToken = json.getString(sid + "_st");
                ssecurity = json.getString("ssecurity");
                userId = json.getLong("userId");

            } catch (JSONException e) {
                Logger.log(e);
            }
        }
    }

    public boolean isSuccess2() {
        return status != null && status.result == 100110000;
    }

}
