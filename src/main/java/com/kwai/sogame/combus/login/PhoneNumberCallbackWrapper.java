/*
 * Adapts the quick-login helper's phone-number callback to a session listener. A received number
 * is cached on the login manager before being forwarded; errors are forwarded without touching the
 * cached number.
 */
package com.kwai.sogame.combus.login;

import com.kwai.chat.components.login.QuickLoginHelper;

class PhoneNumberCallbackWrapper implements QuickLoginHelper.PhoneNumberCallback {
    final LoginManager loginManager;
    final LoginManager.LoginSessionListener callback;

    PhoneNumberCallbackWrapper(LoginManager loginManager, LoginManager.LoginSessionListener callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onPhoneNumber(String phoneNumber) {
        loginManager.phoneNumber = phoneNumber;
        callback.onGetPhoneNumber(phoneNumber);
    }

    @Override
    public void onPhoneError(String error) {
        callback.onGetPhoneNumberFailed(error);
    }
}
