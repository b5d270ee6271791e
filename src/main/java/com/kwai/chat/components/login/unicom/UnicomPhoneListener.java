/*
 * Parses the JSON string returned by the helper's phone-number query and hands the outcome to the
 * given PhoneNumberCallback.
 */
package com.kwai.chat.components.login.unicom;

import com.kwai.chat.components.login.PhoneNumberLogin.PhoneNumberCallback;
import com.unicom.xiaowo.account.shield.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class UnicomPhoneListener implements ResultListener {
    final UnicomLogin login;
    final PhoneNumberCallback callback;

    UnicomPhoneListener(UnicomLogin login, PhoneNumberCallback callback) {
        this.login = login;
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        try {
            JSONObject ret = new JSONObject(result);
            // resultMsg and resultCode come from the outer object, and mobile comes from the
            // nested resultData string. Code 0 delivers the number, 1 delivers resultMsg as the
            // error, and other codes call neither method. A missing or invalid resultData throws
            // JSONException, whose message becomes the error.
            String msg = ret.optString("resultMsg");
            int resultCode = ret.optInt("resultCode");
            JSONObject data = new JSONObject(ret.optString("resultData"));

            String number = data.optString("mobile");
            switch (resultCode) {
                case 0:
                    // success
                    this.callback.onPhoneNumber(number);
                    break;
                case 1:
                    this.callback.onPhoneError(msg);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.callback.onPhoneError(e.getMessage());
        }
    }
}
