package com.kwai.sogame.combus.login;

import android.text.TextUtils;

/**
 * Back from a QQ or WeChat attempt that brought no token: the loading dialog goes away and the
 * screen is ready for another try.
 */
class GuideShowRunnable implements Runnable {
    final LoginSNSFragment fragment;

    GuideShowRunnable(LoginSNSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.lastClickedView != null && TextUtils.isEmpty(fragment.accessToken)) {
            fragment.lastClickedView = null;
            fragment.dismissLoadingDialog();
        }
    }
}
