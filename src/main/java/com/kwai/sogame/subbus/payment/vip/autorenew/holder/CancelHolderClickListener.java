/*
 * Forwards a tap on a row's delete button to the holder's CancelClickListener, passing the model
 * the row currently holds. When the holder has no listener, the tap does nothing.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.holder;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;

class CancelHolderClickListener extends SafeClickListener {
    final VipAutoRenewCancelHolder holder;

    CancelHolderClickListener(VipAutoRenewCancelHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSafeClick(View v) {
        if (holder.listener != null) {
            holder.listener.onCancelClick(holder.getModel());
        }
    }
}
