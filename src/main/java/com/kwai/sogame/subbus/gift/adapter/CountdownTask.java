/*
 * Redraws one combo's countdown on the gift cell registered under its key; one task is posted per
 * combo on each animation tick.
 */
package com.kwai.sogame.subbus.gift.adapter;

import android.view.View;

import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftSendCounter;

class CountdownTask implements Runnable {

    private final GiftPanelItemAdapter adapter;
    private final String giftId;
    private final GiftSendCounter gift;

    CountdownTask(GiftPanelItemAdapter adapter, String key, GiftSendCounter gift) {
        this.adapter = adapter;
        this.giftId = key;
        this.gift = gift;
    }

    @Override
    public void run() {
        View v = adapter.continuityViews.get(giftId);
        if (v != null) {
            GiftInfo giftInfo = (GiftInfo) v.getTag();
            // Each bind resets the tag, so a mismatch means the recycled cell now shows another
            // gift and must not get this combo's countdown.
            if (giftInfo != null && giftId.equals(giftInfo.id)) {
                adapter.updateContinuity(v, gift, giftInfo);
            }
        }
    }
}
