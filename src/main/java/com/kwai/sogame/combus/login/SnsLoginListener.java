/*
 * Handles third-party login outcomes for LoginSNSFragment. Cancel and error turn off loading and
 * clear the pending button, and an error also shows a toast chosen by platform and code. Success
 * passes the access token to thirdPartyHelper for the matching platform with no verification code,
 * then records the platform and token. SnsVerifyCodeDialogListener later reads those two fields to
 * retry with a code, and SnsTimeoutTask reads accessToken.
 */
package com.kwai.sogame.combus.login;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.login.ThirdPartyLoginListener;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.SoGameUtils;

class SnsLoginListener implements ThirdPartyLoginListener {
    final LoginSNSFragment fragment;

    SnsLoginListener(LoginSNSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginCancel(String platformName, int requestCode) {
        fragment.setLoading(false);
        fragment.currentButton = null;
        fragment.dismissLoading();
    }

    @Override
    public void onLoginError(String platformName, int errorCode) {
        fragment.setLoading(false);
        if ("kwai".equals(platformName)) {
            // Only Kwai has specific messages, for codes -1 and -5, while every other code and
            // platform is logged and gets the generic failure toast.
            if (errorCode == -1) {
                SoGameUtils.showToast(R.string.kwai_login_scope_error);
            } else if (errorCode == -5) {
                SoGameUtils.showToast(R.string.kwai_login_token_expired);
            } else {
                Logger.e(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, errorCode));
                SoGameUtils.showToast((CharSequence) AppContext.getContext().getResources().getString(R.string.sns_login_fail));
            }
        } else {
            Logger.e(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, errorCode));
            SoGameUtils.showToast((CharSequence) AppContext.getContext().getResources().getString(R.string.sns_login_fail));
        }
        fragment.currentButton = null;
        fragment.dismissLoading();
    }

    @Override
    public void onLoginSuccess(String platformName, String accessToken, String uid) {
        fragment.setLoading(false);
        switch (platformName) {
            case "wechat":
                // Passing null means a first attempt without a verification code, and the dialog
                // listener repeats this call with the typed code.
                fragment.thirdPartyHelper.loginWithWechat(accessToken, null);
                break;
            case "qq":
                fragment.thirdPartyHelper.loginWithQQ(accessToken, null);
                break;
            case "kwai":
                // Only the Kwai branch shows loading here.
                fragment.showLoading();
                fragment.thirdPartyHelper.loginWithKwai(accessToken, null);
                break;
            // An unknown platform starts no login, but its name and token are still recorded
            // below.
            default:
                break;
        }
        fragment.thirdPartyType = platformName;
        // A non-empty token here makes SnsLoginTimeoutTask leave the loading state alone.
        fragment.accessToken = accessToken;
        fragment.currentButton = null;
    }
}
