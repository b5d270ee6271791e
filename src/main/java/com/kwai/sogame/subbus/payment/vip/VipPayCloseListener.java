/*
 * Closes the pay screen by finishing the activity when the bound view is clicked.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.view.View;

class VipPayCloseListener implements View.OnClickListener {
    final VipPayActivity activity;

    VipPayCloseListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
