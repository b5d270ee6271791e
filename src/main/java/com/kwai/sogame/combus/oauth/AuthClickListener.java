/*
 * Login-button handler that retries the grant request with the activity's stored parameters and
 * with the confirm and user tokens from its auth info.
 */
package com.kwai.sogame.combus.oauth;

import android.view.View;

class AuthClickListener implements View.OnClickListener {
    final OauthActivity activity;
    AuthClickListener(OauthActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // 点击授权登录后，参数与发起login处保持一致
        activity.presenter.requestGrant(activity.authInfo.getConfirmToken(), activity.appId, activity.authType, activity.scope, activity.state, activity.callingPackage, activity.authInfo.getUserToken());
    }
}
