/*
 * Passes cancel clicks from the cancel fragment back to the manage activity, which then shows its
 * confirmation dialog, or the provider-3 tip, for the chosen renewal.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew;

import com.kwai.sogame.subbus.payment.vip.autorenew.callback.CancelClickListener;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

class CancelResultCallback implements CancelClickListener {

    final VipAutoRenewManageActivity activity;

    CancelResultCallback(VipAutoRenewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick(VipAutoRenewData data) {
        activity.showCancelDialog(data);
    }
}
