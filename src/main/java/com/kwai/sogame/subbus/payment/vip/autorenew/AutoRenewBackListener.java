/*
 * Title-bar back button handler for the auto-renew signing screen; a click just finishes the
 * activity.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;

class AutoRenewBackListener extends SafeClickListener {

    final VipAutoRenewActivity activity;

    AutoRenewBackListener(VipAutoRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
