package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.commonview.view.CommonDialog;

/**
 * Follows the soft keyboard of the phone binding screen: once the user has put the keyboard away,
 * the code step that follows does not pop it up again.
 */
class PhoneBindDialogCallback implements CommonDialog.CommonDialogCallback {

    final PhoneNumBindActivity activity;

    PhoneBindDialogCallback(PhoneNumBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardChanged(boolean show, int keyboardHeight) {
        activity.softInputSuppressed = !show;
    }
}
