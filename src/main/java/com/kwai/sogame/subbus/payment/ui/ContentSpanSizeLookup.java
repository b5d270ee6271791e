/*
 * Lets the two-column grid ask the adapter how many of its 2 spans each position takes, so a
 * position that returns 2 fills the whole row.
 */
package com.kwai.sogame.subbus.payment.ui;

import android.support.v7.widget.GridLayoutManager;

class ContentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final PayActivity activity;

    ContentSpanSizeLookup(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.getItemSpanSize(position);
    }
}
