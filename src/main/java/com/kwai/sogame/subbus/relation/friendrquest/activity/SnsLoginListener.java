/*
 * Receives third-party login results started by FriendAddActivity.loginKwai and turns them into an
 * account bind or an error tip.
 */
package com.kwai.sogame.subbus.relation.friendrquest.activity;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.login.LoginCallback;
import com.kwai.sogame.R;

class SnsLoginListener implements LoginCallback {

    final FriendAddActivity activity;

    SnsLoginListener(FriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(String channel, String code, String name) {
        //kwai登录成功
        if ("kwai".equals(channel)) {
            // The login code goes to the bind presenter, whose outcome arrives in
            // onSnsBindSuccess, onSnsBindFail or onSnsBindError; each of these closes the progress
            // shown next. Success on any other channel does nothing.
            activity.snsBindPresenter.bindAccount(code);
            activity.showProgress(activity.getString(R.string.sns_loding), false);
        }
    }

    @Override
    public void onLoginStateChanged(String channel, int state) {
    }

    @Override
    public void onLoginFail(String channel, int errorCode) {
        if ("kwai".equals(channel)) {
            // Codes -1 and -5 each get their own tip. Any other code on this channel, and every
            // failure on other channels, logs the code and shows the generic login-failure tip.
            switch (errorCode) {
                case -1:
                    activity.showTipResource(R.string.kwai_login_scope_error);
                    break;
                case -5:
                    activity.showTipResource(R.string.kwai_login_token_expired);
                    break;
                default:
                    Logger.e(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, errorCode));
                    activity.showTip(AppContext.getContext().getResources().getString(R.string.sns_login_fail));
                    break;
            }
        } else {
            Logger.e(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, errorCode));
            activity.showTip(AppContext.getContext().getResources().getString(R.string.sns_login_fail));
        }
    }
}
