/*
 * Takes the result of a third-party login and either starts the matching account bind through the
 * activity's presenter or reports the failure. On cancel and on failure it also dismisses the
 * loading indicator through postDismissLoading. onSuccess does not dismiss it and only starts the
 * bind. Each path writes the activity's pendingType field directly.
 */
package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.login.LoginCallback;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.SoGameUtils;

/**
 * Relays third-party login results to the bind flow. pendingType is reset to "" on every
 * outcome.
 */
class AccountBindLoginCallback implements LoginCallback {

    final AccountBindActivity activity;

    AccountBindLoginCallback(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String loginType, int code) {
        activity.pendingType = "";
        activity.postDismissLoading();
    }

    @Override
    public void onFailure(String loginType, int errorCode) {
        // Only "kwai" failures look at the error code. For example, loginType "qq" with errorCode
        // -1 takes the else branch and gets the generic log and toast.
        if ("kwai".equals(loginType)) {
            switch (errorCode) {
                case -1:
                    // Codes -1 and -5 each set their own title string and skip the log and toast
                    // that every other code gets.
                    activity.setTitleRes(R.string.kwai_login_scope_error);
                    break;
                case -5:
                    activity.setTitleRes(R.string.kwai_login_token_expired);
                    break;
                default:
                    // The error code goes only into the logged message. The toast the user sees
                    // carries the generic failure text.
                    Logger.error(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, errorCode));
                    SoGameUtils.showToast(AppContext.getContext().getResources()
                            .getString(R.string.sns_login_fail));
                    break;
            }
        } else {
            Logger.error(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code,
                    errorCode));
            SoGameUtils.showToast(AppContext.getContext().getResources().getString(R.string.sns_login_fail));
        }
        activity.pendingType = "";
        activity.postDismissLoading();
    }

    @Override
    public void onSuccess(String loginType, String accessToken, String ticket) {
        // Passes the access token to the matching bind call. An unknown login type binds nothing
        // but still clears pendingType.
        switch (loginType) {
            case "qq":
                activity.presenter.bindQq(accessToken);
                break;
            case "wechat":
                activity.presenter.bindWechat(accessToken);
                break;
            case "kwai":
                activity.presenter.bindKuaishou(accessToken);
                break;
        }
        // Cleared after the bind call is made, not after it completes.
        activity.pendingType = "";
    }
}
