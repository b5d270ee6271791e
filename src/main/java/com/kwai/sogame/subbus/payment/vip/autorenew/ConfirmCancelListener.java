/*
 * Positive-button handler of the cancel dialog, bound to one renewal: it shows a cancelable
 * loading state and asks the presenter to cancel that agreement by id, doing nothing while no
 * presenter exists.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew;

import android.content.DialogInterface;

import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

class ConfirmCancelListener implements DialogInterface.OnClickListener {

    final VipAutoRenewManageActivity activity;
    final VipAutoRenewData data;

    ConfirmCancelListener(VipAutoRenewManageActivity activity, VipAutoRenewData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.presenter != null) {
            activity.setLoadingCancelable(true);
            activity.presenter.cancelAutoRenew(data.getAgreementId());
        }
    }
}
