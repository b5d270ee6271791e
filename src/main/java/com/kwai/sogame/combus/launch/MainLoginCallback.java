/*
 * Answers the privacy agreement dialog for MainFragment. Agreeing clears the show-privacy flag and
 * starts app initialisation; disagreeing shows MainFragment's privacy dialog.
 */
package com.kwai.sogame.combus.launch;

import com.kwai.sogame.combus.login.LoginManager;
import com.kwai.sogame.combus.login.PrivacyAgreementDialog;

class MainLoginCallback implements PrivacyAgreementDialog.PrivacyAgreementListener {
    final MainFragment mainFragment;

    MainLoginCallback(MainFragment fragment) {
        this.mainFragment = fragment;
    }


    @Override
    public void onAgree() {
        LoginManager.getInstance().setNeedShowPrivacy(false);
        PrivacyAgreementDialog.agreeAndInitApp();
    }

    @Override
    public void onDisagree() {
        mainFragment.showPrivacyDialog(mainFragment.getBaseActivity());
    }
}
