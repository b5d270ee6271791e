/*
 * Reloads the activity's auto-renew list through its presenter, and does nothing while no current
 * agreement id is set.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.text.TextUtils;

class VipPayAgreementRunnable implements Runnable {
    final VipPayActivity activity;

    VipPayAgreementRunnable(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.currentAgreementId)) {
            return;
        }
        activity.autoRenewPresenter.loadAutoRenewList();
    }
}
