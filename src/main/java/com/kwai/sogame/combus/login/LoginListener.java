package com.kwai.sogame.combus.login;

import android.text.TextUtils;

import com.kwai.sogame.combus.base.DeviceIdUtil;

/**
 * Operator token result of the one-click screen. A token goes on to the one-key login request;
 * no token (the operator SDK failed, or the login reply was unusable) ends the attempt, so the
 * button can be tapped again.
 */
class LoginListener implements LoginManager.QuickLoginListener {

    final QuickLoginFragment fragment;

    LoginListener(QuickLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginResult(String token) {
        if (TextUtils.isEmpty(token)) {
            fragment.dismissLoadingDialog();
            fragment.loginInProgress = false;
            return;
        }
        fragment.presenter.oneKeyLogin(token, DeviceIdUtil.getSoftDid());
    }
}
