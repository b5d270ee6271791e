/*
 * Click handler for the title bar's left button that closes the payment screen by finishing the
 * activity.
 */
package com.kwai.sogame.subbus.payment.ui;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class FinishClickListener extends SafeClickListener {

    final PayActivity activity;

    FinishClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
