/*
 * Handles a tap on a gift cell by reading the GiftInfo that binding stored in the tag and
 * forwarding it to the adapter's listener.
 */
package com.kwai.sogame.subbus.gift.adapter;

import android.view.View;

import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftSendCounter;

class ItemClickListener implements View.OnClickListener {

    private final GiftPanelItemAdapter adapter;

    ItemClickListener(GiftPanelItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null && view.getTag() != null) {
            GiftInfo gift = (GiftInfo) view.getTag();
            GiftSendCounter counter = null;
            // Only continuity gifts in a chat room fetch their live combo counter (null if none
            // yet) and register the tapped view for countdown redraws.
            if (gift != null && adapter.chatType == 0 && adapter.giftComboMap != null &&
                gift.continuity) {
                counter = adapter.giftComboMap.get(gift.id);
                adapter.continuityViews.put(gift.id, view);
            }
            adapter.clickListener.onGiftClick(gift, counter);
        }
    }
}
