/*
 * Handles the result of a CommonDialog for the phone-binding activity by setting its
 * softInputSuppressed flag according to which button was chosen.
 */
package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.commonview.view.CommonDialog;

class PhoneBindSwitchListener implements CommonDialog.CommonDialogCallback {

    final PhoneNumBindActivity activity;

    PhoneBindSwitchListener(PhoneNumBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isLeft, int index) {
        // The index argument is ignored. A non-left choice clears the flag and hides the soft
        // keyboard, while a left choice only sets the flag.
        if (!isLeft) {
            activity.softInputSuppressed = false;
            activity.hideSoftInput();
        } else {
            activity.softInputSuppressed = true;
        }
    }
}
