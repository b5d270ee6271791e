/*
 * Receives third-party login results for the account-bind screen and turns them into bind requests
 * or error feedback. On success the returned authorization code goes to the activity's presenter,
 * chosen by provider type. On cancel or failure the activity's loading indicator is dismissed.
 * Each of the three callbacks clears the activity's pendingType to an empty string.
 */
package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.login.LoginCallback;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

class AccountBindLoginListener implements LoginCallback {
    final AccountBindActivity activity;

    AccountBindLoginListener(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String type, String code, String state) {
        // Only "kwai", "wechat" and "qq" start a bind; any other type does nothing here except
        // clear pendingType below.
        switch (type) {
            case "kwai":
                activity.presenter.bindKwai(code);
                break;
            case "wechat":
                activity.presenter.bindWechat(code);
                break;
            case "qq":
                activity.presenter.bindQq(code);
                break;
            default:
                break;
        }
        // Unlike cancel and failure, the success path does not dismiss the loading indicator here.
        activity.pendingType = "";
    }

    @Override
    public void onCancel(String type, int code) {
        activity.pendingType = "";
        activity.postDismissLoading();
    }

    @Override
    public void onFailure(String type, int code) {
        if ("kwai".equals(type)) {
            // For the kwai provider, codes -5 and -1 get a specific tip; any other code is logged
            // with its number and a generic failure toast is shown.
            switch (code) {
                case -5:    // 快手登录 Token 过期
                    activity.showTip(R.string.kwai_login_token_expired);
                    break;
                case -1:    // 快手授权 scope 错误
                    activity.showTip(R.string.kwai_login_scope_error);
                    break;
                default:
                    Logger.error(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, code));
                    AppUtils.showToast((CharSequence) AppContext.getContext().getResources().getString(R.string.sns_login_fail));
                    break;
            }
        } else {
            // Non-kwai failures get the generic log and toast whatever the code.
            Logger.error(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, code));
            AppUtils.showToast((CharSequence) AppContext.getContext().getResources().getString(R.string.sns_login_fail));
        }
        activity.pendingType = "";
        activity.postDismissLoading();
    }
}
