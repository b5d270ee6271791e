/*
 * Gives the pay grid's span size for each position by asking the activity's adapter, so the layout
 * follows the adapter's current items.
 */
package com.kwai.sogame.subbus.payment.vip;

import android.support.v7.widget.GridLayoutManager;

class VipPaySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final VipPayActivity activity;

    VipPaySpanSizeLookup(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.getSpanSizeAt(position);
    }
}
