/*
 * Handles the negative button of the voucher confirm dialog; it only dismisses the dialog and does
 * nothing with the activity it holds.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MyVipVoucherActivity activity;

    DismissClickListener(MyVipVoucherActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
