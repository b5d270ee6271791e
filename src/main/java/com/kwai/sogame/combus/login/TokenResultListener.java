/*
 * Turns the token SDK's JSON result into a phone-number outcome for the session listener and
 * caches the number on the login manager. A matching result code reads the security phone field.
 * Any other code clears the cached number and passes the result description as the failure reason.
 * A null JSON object produces no callback.
 */
package com.kwai.sogame.combus.login;

import android.text.TextUtils;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

class TokenResultListener implements TokenListener {
    final LoginManager loginManager;
    final LoginManager.LoginSessionListener callback;

    TokenResultListener(LoginManager loginManager, LoginManager.LoginSessionListener callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onGetTokenComplete(JSONObject data) {
        if (data != null) {
            String resultCode = data.optString("resultCode");
            if (TextUtils.equals(resultCode, "")) {
                String phone = data.optString("securityphone");
                // With a null callback nothing is cached either, in both branches.
                if (callback != null) {
                    loginManager.phoneNumber = phone;
                    callback.onGetPhoneNumber(phone);
                }
            } else {
                if (callback != null) {
                    loginManager.phoneNumber = "";
                    callback.onGetPhoneNumberFailed(data.optString("resultDesc"));
                }
            }
        }
    }
}
