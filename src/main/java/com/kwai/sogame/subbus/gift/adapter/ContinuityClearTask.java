/*
 * Hides the continuity frame on every cell the adapter registered for a combo countdown and
 * empties that registry. Unlike clearContinuityViews, it leaves the combo map untouched.
 */
package com.kwai.sogame.subbus.gift.adapter;

import android.view.View;

import com.kwai.sogame.R;

import java.util.Collection;

class ContinuityClearTask implements Runnable {

    private final GiftPanelItemAdapter adapter;

    ContinuityClearTask(GiftPanelItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (!adapter.continuityViews.isEmpty()) {
            Collection<View> views = adapter.continuityViews.values();
            for (View v : views) {
                if (v != null) {
                    v.findViewById(R.id.fl_item_gift_continuity).setVisibility(View.INVISIBLE);
                }
            }
            adapter.continuityViews.clear();
        }
    }
}
