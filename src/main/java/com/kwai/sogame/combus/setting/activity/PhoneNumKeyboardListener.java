/*
 * Keeps the activity's keyboardVisible flag in step with soft keyboard changes and calls
 * hideSoftInput when the keyboard closes. The reported height is not used.
 */
package com.kwai.sogame.combus.setting.activity;

import com.kwai.chat.components.commonview.view.SoftKeyboardListener;

class PhoneNumKeyboardListener implements SoftKeyboardListener {

    final PhoneNumBindActivity activity;

    PhoneNumKeyboardListener(PhoneNumBindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSoftKeyboardChanged(boolean show, int height) {
        if (!show) {
            activity.keyboardVisible = false;
            activity.hideSoftInput();
        } else {
            activity.keyboardVisible = true;
        }
    }
}
