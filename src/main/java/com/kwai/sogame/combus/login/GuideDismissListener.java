package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.ui.view.UserGuideView;

/**
 * Forgets the agreement guide once it is gone, so the next tap can show it again.
 */
class GuideDismissListener implements UserGuideView.OnDismissListener {
    final LoginSNSFragment fragment;

    GuideDismissListener(LoginSNSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(boolean dismissByUser) {
        fragment.agreementGuide = null;
    }
}
