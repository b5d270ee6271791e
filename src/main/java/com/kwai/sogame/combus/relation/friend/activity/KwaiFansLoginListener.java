/*
 * Receives the outcome of a Kwai login started from KwaiFansActivity. Success on the kwai channel
 * hands the token to the presenter's authKwai; failures show a tip or a toast chosen by channel
 * and error code. Each of the three outcomes ends by dismissing the loading indicator and stopping
 * the login.
 */
package com.kwai.sogame.combus.relation.friend.activity;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.login.LoginCallback;
import com.kwai.chat.components.login.kwai.KwaiLogin;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.ToastUtils;

class KwaiFansLoginListener implements LoginCallback {
    final KwaiFansActivity activity;
    final KwaiLogin kwaiLogin;

    KwaiFansLoginListener(KwaiFansActivity _this, KwaiLogin login) {
        activity = _this;
        kwaiLogin = login;
    }

    @Override
    public void onCancel(String channel, int errorCode) {
        kwaiLogin.stop();
        Logger.i("KwaiFansActivity", "kwai Login Canceled");
        activity.dismissLoading();
    }

    @Override
    public void onFailure(String channel, int errorCode) {
        Logger.i("KwaiFansActivity", "kwai Login Canceled -- " + errorCode);
        if ("kwai".equals(channel)) {
            // On the kwai channel, -1 shows the scope tip and -5 the token-expired tip; any other
            // code, for example -2, is logged with that code and shows the generic failure toast.
            switch (errorCode) {
                case -1:
                    activity.showTip(R.string.kwai_login_scope_error);
                    break;
                case -5:
                    activity.showTip(R.string.kwai_login_token_expired);
                    break;
                default:
                    Logger.e(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, errorCode));
                    ToastUtils.showText(AppContext.getContext().getResources().getString(R.string.sns_login_fail));
                    break;
            }
        } else {
            // Other channels always get the generic logged message and toast, whatever the code.
            Logger.e(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, errorCode));
            ToastUtils.showText(AppContext.getContext().getResources().getString(R.string.sns_login_fail));
        }
        activity.dismissLoading();
        kwaiLogin.stop();
    }

    @Override
    public void onSuccess(String channel, String token, String extra) {
        Logger.i("KwaiFansActivity", "kwai Login Succ");
        if ("kwai".equals(channel)) {
            // A success on any other channel only dismisses loading and stops the login.
            activity.presenter.authKwai(token);
        }

        activity.dismissLoading();
        kwaiLogin.stop();
    }
}
