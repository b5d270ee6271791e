/*
 * Reacts to the result of a third-party login started from a FriendAddActivity. A successful
 * "kwai" login hands the token to the activity's contact presenter for binding and shows a
 * non-cancellable loading message. A failure puts a message chosen by the error code in the
 * activity's title, and a cancel does nothing.
 */
package com.kwai.sogame.combus.relation.friendrquest.activity;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.login.LoginCallback;
import com.kwai.sogame.R;

class FriendAddLoginListener implements LoginCallback {
    final FriendAddActivity activity;

    FriendAddLoginListener(FriendAddActivity friendAddActivity) {
        this.activity = friendAddActivity;
    }

    @Override
    public void onCancel(String platform, int requestCode) {
    }

    @Override
    public void onFailure(String platform, int requestCode) {
        // For "kwai", codes -5 and -1 each get their own message. Any other code, and any failure
        // from another platform, logs the code and shows the generic failure text.
        if ("kwai".equals(platform)) {
            if (requestCode == -5) {
                this.activity.setTitleRes(R.string.kwai_login_token_expired);
            } else if (requestCode == -1) {
                this.activity.setTitleRes(R.string.kwai_login_scope_error);
            } else {
                Logger.e(
                        AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, requestCode));
                this.activity.setTitleText(AppContext.getContext().getResources().getString(R.string.sns_login_fail));
            }
        } else {
            Logger.e(AppContext.getContext().getResources().getString(R.string.sns_login_fail_with_code, requestCode));
            this.activity.setTitleText(AppContext.getContext().getResources().getString(R.string.sns_login_fail));
        }
    }

    @Override
    public void onSuccess(String platform, String token, String openId) {
        // Successes from other platforms are ignored, and openId is never used.
        if ("kwai".equals(platform)) {
            this.activity.contactPresenter.bindSns(token);
            this.activity.postShowLoading(this.activity.getString(R.string.sns_loding), false);
        }
    }
}
