/*
 * Receives the channel picked in the provider dialog, stores it as the activity's provider and
 * then starts signing, so startAgreement sees the newly chosen provider.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew;

import com.kwai.sogame.subbus.payment.vip.autorenew.dialog.VipAutoRenewDialog;

class ProviderSelectListener implements VipAutoRenewDialog.PayChannelListener {

    final VipAutoRenewActivity activity;

    ProviderSelectListener(VipAutoRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChannelSelected(int provider) {
        activity.provider = provider;
        activity.startAgreement();
    }
}
