/*
 * Click handler for a recharge-option card that passes the holder's currently bound option to the
 * adapter's selectValue.
 */
package com.kwai.sogame.subbus.payment.holder;

import android.view.View;

class ValueClickListener implements View.OnClickListener {

    final PayValueHolder holder;

    ValueClickListener(PayValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.selectValue(holder.item);
    }
}
