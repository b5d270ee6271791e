/*
 * Handles the neutral button of the voucher use-success dialog; it only dismisses the dialog and
 * leaves the activity untouched.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.content.DialogInterface;

class KnownClickListener implements DialogInterface.OnClickListener {

    final MyVipVoucherActivity activity;

    KnownClickListener(MyVipVoucherActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
