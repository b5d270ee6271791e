/*
 * Closes the voucher activity when the title bar's back button is clicked.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final MyVipVoucherActivity activity;

    FinishClickListener(MyVipVoucherActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
