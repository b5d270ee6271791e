/*
 * Back button handler for the renewal manage screen; a click finishes the activity.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class ManageBackListener extends SafeClickListener {

    final VipAutoRenewManageActivity activity;

    ManageBackListener(VipAutoRenewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        activity.finish();
    }
}
