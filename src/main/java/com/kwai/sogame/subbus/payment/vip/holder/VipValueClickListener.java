/*
 * Click handler that asks the holder's value adapter to select whatever item the holder holds at
 * click time.
 */
package com.kwai.sogame.subbus.payment.vip.holder;

import android.view.View;

class VipValueClickListener implements View.OnClickListener {
    final VipValueHolder holder;

    VipValueClickListener(VipValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.valueAdapter.selectValue(holder.item);
    }
}
