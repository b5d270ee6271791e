package com.kwai.sogame.combus.login;

import com.kwai.chat.components.login.LoginCallback;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;

/**
 * Receives the platform's answer (QQ, WeChat, Kwai) and hands the token or code to the
 * presenter, which signs in with it.
 */
class SnsLoginCallback implements LoginCallback {
    final LoginSNSFragment fragment;

    SnsLoginCallback(LoginSNSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String platform, String code, String extraData) {
        fragment.loginType = platform;
        fragment.accessToken = code;
        fragment.presenter.login(platform, code, null);
    }

    @Override
    public void onCancel(String platform, int errorCode) {
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onFailure(String platform, int errorCode) {
        ToastUtils.showToast(R.string.sns_login_fail);
        fragment.dismissLoadingDialog();
    }
}
