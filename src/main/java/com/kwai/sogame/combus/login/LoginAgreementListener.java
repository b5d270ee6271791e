/*
 * Reacts to the privacy agreement choice. Agreeing requests storage permissions, records that the
 * agreement need not be shown again, and runs the initialization that waits for consent.
 * Disagreeing asks the activity to show its privacy tip.
 */
package com.kwai.sogame.combus.login;

import com.kwai.sogame.combus.permission.PermissionChecker;

class LoginAgreementListener implements PrivacyAgreementDialog.PrivacyAgreementListener {
    final LoginActivity activity;

    LoginAgreementListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        PermissionChecker.requestStoragePermissions(activity);
        LoginManager.getInstance().setShowAgreement(false);
        PrivacyAgreementDialog.agreeAndInitApp();
    }

    @Override
    public void onDisagree() {
        activity.showPrivacyTip(activity);
    }
}
