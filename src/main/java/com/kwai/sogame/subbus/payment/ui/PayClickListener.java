/*
 * Click handler for the footer's pay button that starts the purchase flow through the activity's
 * pay method.
 */
package com.kwai.sogame.subbus.payment.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class PayClickListener extends SafeClickListener {

    final PayActivity activity;

    PayClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.pay();
    }
}
