/*
 * Delayed job that reloads the auto-renew list to check the pending agreement, doing nothing once
 * the activity's agreementId is empty.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew;

import android.text.TextUtils;

class AgreementQueryTask implements Runnable {

    final VipAutoRenewActivity activity;

    AgreementQueryTask(VipAutoRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.agreementId)) {
            return;
        }
        activity.presenter.loadAutoRenewList();
    }
}
