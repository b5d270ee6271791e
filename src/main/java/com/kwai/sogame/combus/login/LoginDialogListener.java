/*
 * Confirm-dialog callbacks for the privacy prompt. Cancel posts a silent event, finishes the
 * activity and reports button code "3". Confirm shows the privacy dialog again and reports code
 * "4".
 */
package com.kwai.sogame.combus.login;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.event.SilentEvent;
import com.kwai.sogame.combus.ui.ConfirmDialog.ConfirmListener;

class LoginDialogListener implements ConfirmListener {
    final LoginActivity activity;

    LoginDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        EventBusUtils.post(new SilentEvent());
        activity.finish();
        activity.reportPrivacyPopupButton("3");
    }

    @Override
    public void onConfirm() {
        activity.showPrivacyDialog();
        activity.reportPrivacyPopupButton("4");
    }
}
