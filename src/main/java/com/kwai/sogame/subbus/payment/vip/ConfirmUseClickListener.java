/*
 * Handles the positive button of the voucher confirm dialog: it asks the activity's presenter to
 * use the stored voucher, then dismisses the dialog.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.content.DialogInterface;

import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucher;

class ConfirmUseClickListener implements DialogInterface.OnClickListener {

    final MyVipVoucherActivity activity;
    final FreeVipVoucher voucher;

    ConfirmUseClickListener(MyVipVoucherActivity act, FreeVipVoucher fv) {
        activity = act;
        voucher = fv;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.presenter.useVoucher(voucher);
        dialog.dismiss();
    }
}
