/*
 * Click handler that asks the holder's pay adapter to select whatever item the holder holds at
 * click time.
 */
package com.kwai.sogame.subbus.payment.vip.holder;

import android.view.View;

class VipProviderClickListener implements View.OnClickListener {
    final VipProviderHolder holder;

    VipProviderClickListener(VipProviderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.payAdapter.selectProvider(holder.item);
    }
}
