/*
 * Closes the bill screen when the title bar's back button is tapped, by finishing the activity it
 * was built with.
 */
package com.kwai.sogame.subbus.payment.bill;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class BackClickListener extends SafeClickListener{

    final PayBillActivity activity;

    BackClickListener(PayBillActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
