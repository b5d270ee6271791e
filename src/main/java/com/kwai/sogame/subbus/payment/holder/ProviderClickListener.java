/*
 * Click handler for a channel row that asks the holder's adapter to select the item the holder is
 * bound to at the moment of the click.
 */
package com.kwai.sogame.subbus.payment.holder;

import android.view.View;

class ProviderClickListener implements View.OnClickListener {

    final PayProviderHolder holder;

    ProviderClickListener(PayProviderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.selectProvider(holder.item);
    }
}
