/*
 * Handles the guide dialog's cancel button: it reports action code 3 through the dialog's
 * reportAction, then dismisses the dialog.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class VipGuideCancelListener extends SafeClickListener {
    final VipGuideDialog dialog;

    VipGuideCancelListener(VipGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View v) {
        dialog.reportAction(3);
        dialog.dismiss();
    }
}
