/*
 * Parses the JSON string returned by the account helper's login and reports the outcome to
 * UnicomLogin.
 */
package com.kwai.chat.components.login.unicom;

import com.unicom.xiaowo.account.shield.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class UnicomAuthListener implements ResultListener {
    final UnicomLogin login;

    UnicomAuthListener(UnicomLogin login) {
        this.login = login;
    }

    @Override
    public void onResult(String result) {
        try {
            JSONObject ret = new JSONObject(result);
            // resultData is itself a JSON string and is parsed a second time; the access_token
            // inside it becomes the login code. Code 0 succeeds, 1 fails with -1 and 2 cancels. If
            // resultData is missing, optString returns an empty string, which is not valid JSON,
            // so the result is -6 even when resultCode is 0.
            int resultCode = ret.optInt("resultCode");
            JSONObject data = new JSONObject(ret.optString("resultData"));
            String code = data.optString("access_token");
            switch (resultCode) {
                case 0:
                    // success
                    this.login.succeed(code, null);
                    break;
                case 1:
                    this.login.fail(-1);
                    break;
                case 2:
                    // cancel
                    this.login.cancel(0);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.login.fail(-6);
        }
    }
}
