/*
 * Starts a Kwai third-party login when the title view is clicked, and ignores clicks while the
 * fragment is busy.
 */
package com.kwai.sogame.combus.login;

import android.view.View;

import com.kwai.chat.components.common.view.TitleClickListener;
import com.kwai.chat.components.login.kwai.KwaiLoginHelper;

class SnsLoginClickListener extends TitleClickListener {
    final LoginSNSFragment fragment;

    SnsLoginClickListener(LoginSNSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        if (fragment.busy) {
            return;
        }
        // Loading is shown before the login starts, and SnsLoginListener turns it off on cancel,
        // error and success.
        fragment.setLoading(true);
        // The helper is created on the first click and reused for later ones.
        if (fragment.kwaiLogin ==  null) {
            fragment.kwaiLogin = new KwaiLoginHelper(fragment.getActivity(), "YOUR_KWAI_APP_ID");
        }
        fragment.kwaiLogin.login(fragment.loginCallback);
        fragment.reportThirdPartyLogin(6);
    }
}
