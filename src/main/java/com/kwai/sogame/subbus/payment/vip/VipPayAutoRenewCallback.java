/*
 * Receives auto-renew list results for the pay activity and turns them into an agreement status, a
 * reset of its progress flags, or a delayed retry.
 */
package com.kwai.sogame.subbus.payment.vip;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.payment.vip.autorenew.listener.adapter.AutoRenewListenerAdapter;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

import java.util.List;

class VipPayAutoRenewCallback extends AutoRenewListenerAdapter {
    final VipPayActivity activity;

    VipPayAutoRenewCallback(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(List<VipAutoRenewData> dataList) {
        // Status 2 is reported as soon as any loaded item carries the current agreement id; e.g.
        // ids [a, b] with current b give 2, while a null, empty or unmatched list falls through to
        // 0.
        if (dataList != null && !dataList.isEmpty()) {
            for (VipAutoRenewData item: dataList) {
                if (item.getAgreementId().equals(activity.currentAgreementId)) {
                    activity.onAgreementStatus(2);
                    return;
                }
            }
        }
        activity.onAgreementStatus(0);
    }

    @Override
    public void onListFailed(int error, String msg) {
        Logger.info("VipLog#VipPayActivity", "getAutoRenewList failure");
        // On failure no status is reported; only the two in-progress flags are reset.
        activity.contractInProgress = false;
        activity.payInProgress = false;
    }

    @Override
    public void queryAgreementStatusDelayed() {
        Logger.info("VipLog#VipPayActivity", "queryAgreementStatusDelayed agreementId="
            + activity.currentAgreementId);
        // Schedules the activity's queryAgreementRunnable 2000 ms later through postDelayedSafely.
        activity.postDelayedSafely(activity.queryAgreementRunnable, 2000);
    }
}
