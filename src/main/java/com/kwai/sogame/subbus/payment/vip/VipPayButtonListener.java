/*
 * Routes clicks on the pay button to the activity's startPay, through SafeClickListener's
 * onSafeClick rather than a plain onClick.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class VipPayButtonListener extends SafeClickListener {
    final VipPayActivity activity;

    VipPayButtonListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        activity.startPay();
    }
}
