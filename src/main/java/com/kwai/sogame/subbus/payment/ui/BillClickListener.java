/*
 * Click handler for the title bar's right text that opens PayBillActivity, using the payment
 * activity as the launch context.
 */
package com.kwai.sogame.subbus.payment.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.payment.bill.PayBillActivity;

class BillClickListener extends SafeClickListener {

    final PayActivity activity;

    BillClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        PayBillActivity.start(activity);
    }
}
