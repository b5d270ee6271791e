/*
 * Receives the outcome of the login started by KwaiFansActivity.loginWithKwai. Every outcome
 * dismisses the progress and releases the helper. On success for platform "kwai", the open id goes
 * to presenter.authKwai. On failure a tip or a toast is shown.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.login.LoginCallback;
import com.kwai.sogame.combus.relation.friend.manager.KwaiLoginHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.SoGameUtils;

class KwaiLoginCallback implements LoginCallback {
    final KwaiFansActivity activity;
    final KwaiLoginHelper loginHelper;

    KwaiLoginCallback(KwaiFansActivity activity, KwaiLoginHelper loginHelper) {
        this.activity = activity;
        this.loginHelper = loginHelper;
    }

    @Override
    public void onLoginCanceled(String platform, int errorCode) {
        loginHelper.release();
        Logger.debug("KwaiFansActivity", "kwai Login Canceled");
        activity.dismissProgress();
    }

    @Override
    public void onLoginFailed(String platform, int errorCode) {
        Logger.debug("KwaiFansActivity", "kwai Login Canceled -- " + errorCode);
        // Only failures on platform "kwai" map codes -1 and -5 to their own tips. Any other code
        // or platform logs the code and shows a generic failure toast.
        if ("kwai".equals(platform)) {
            switch (errorCode) {
                case -1:
                    activity.showTipResource(R.string.kwai_login_scope_error);
                    break;
                case -5:
                    activity.showTipResource(R.string.kwai_login_token_expired);
                    break;
                default:
                    Logger.error(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, errorCode));
                    SoGameUtils.showToast((CharSequence) AppContext.getContext().getResources().getString(R.string.sns_login_fail));
                    break;
            }
        } else {
            Logger.error(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, errorCode));
            SoGameUtils.showToast((CharSequence) AppContext.getContext().getResources().getString(R.string.sns_login_fail));
        }
        activity.dismissProgress();
        loginHelper.release();
    }

    @Override
    public void onLoginSucceeded(String platform, String openId, String token) {
        Logger.debug("KwaiFansActivity", "kwai Login Succ");
        // A success on any other platform only closes the progress. Only the open id is passed on,
        // not the token.
        if ("kwai".equals(platform)) {
            activity.presenter.authKwai(openId);
        }
        activity.dismissProgress();
        loginHelper.release();
    }
}
