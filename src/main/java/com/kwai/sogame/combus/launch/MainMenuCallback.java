/*
 * Handles MainFragment's confirm dialog. Cancel finishes the activity and logs privacy button "3";
 * confirm shows the login dialog and logs "4".
 */
package com.kwai.sogame.combus.launch;

import com.kwai.sogame.combus.ui.ConfirmDialog;

class MainMenuCallback implements ConfirmDialog.ConfirmListener {
    final MainFragment mainFragment;

    MainMenuCallback(MainFragment fragment) {
        mainFragment = fragment;
    }

    @Override
    public void onCancel() {
        mainFragment.getBaseActivity().finish();
        mainFragment.logPrivacyPopupButton("3");
    }

    @Override
    public void onConfirm() {
        mainFragment.showLoginDialog();
        mainFragment.logPrivacyPopupButton("4");
    }
}
