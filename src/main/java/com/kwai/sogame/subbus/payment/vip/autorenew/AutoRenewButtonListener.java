/*
 * Handler for the auto-renew button; it opens the activity's payment-provider dialog, where
 * picking a provider starts signing.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class AutoRenewButtonListener extends SafeClickListener {

    final VipAutoRenewActivity activity;

    AutoRenewButtonListener(VipAutoRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.showProviderDialog();
    }
}
