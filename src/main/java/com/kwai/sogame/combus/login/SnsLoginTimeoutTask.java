/*
 * When run, clears the pending button and dismisses loading only if a login is still pending and
 * no access token has arrived; otherwise it does nothing.
 */
package com.kwai.sogame.combus.login;

import android.text.TextUtils;

class SnsLoginTimeoutTask implements Runnable {
    final LoginSNSFragment fragment;

    SnsLoginTimeoutTask(LoginSNSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.currentButton != null && TextUtils.isEmpty(fragment.accessToken)) {
            fragment.currentButton = null;
            fragment.dismissLoading();
        }
    }
}
