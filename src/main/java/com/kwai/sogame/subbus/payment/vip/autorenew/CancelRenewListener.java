/*
 * Handler for the cancel-renewal button on the manage screen; it opens the cancel confirmation for
 * the activity's currentData, read at click time.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class CancelRenewListener extends SafeClickListener {

    final VipAutoRenewManageActivity activity;

    CancelRenewListener(VipAutoRenewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.showCancelDialog(activity.currentData);
    }
}
