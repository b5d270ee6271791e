/*
 * Handles the quick-login token. With a token, it asks the activity's presenter to log in with a
 * fixed channel name, the operator type, the device id and the token. On failure it shows the
 * phone-entry screen when there is no error code, and otherwise posts a count event.
 */
package com.kwai.sogame.combus.login;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.event.CountEvent;

class QuickLoginListener implements LoginManager.QuickLoginCallback {
    final LoginActivity activity;

    QuickLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetToken(String operatorType, String token) {
        // With no presenter the token is dropped and nothing else happens.
        if (activity.loginPresenter == null) {
            return;
        }
        activity.loginPresenter.quickLogin("game_ctcc_quicklogin_android", operatorType, DeviceIdUtil.getSoftDid(),
                "3", token);
    }

    @Override
    public void onGetTokenFailed(String errorCode) {
        if (errorCode == null) {
            activity.showPhoneFragment("key_launch_from_type", 1);
        } else {
            EventBusUtils.post(new CountEvent(2));
        }
    }
}
