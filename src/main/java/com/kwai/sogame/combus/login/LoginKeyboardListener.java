/*
 * Dialog callback that hides the activity's soft keyboard when the non-left choice is picked; the
 * left choice and the flag are ignored.
 */
package com.kwai.sogame.combus.login;

import com.kwai.chat.components.commonview.view.CommonDialog;

class LoginKeyboardListener implements CommonDialog.CommonDialogCallback {
    final LoginActivity activity;

    LoginKeyboardListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isLeft, int flag) {
        if (!isLeft) {
            activity.hideSoftInput();
        }
    }
}
