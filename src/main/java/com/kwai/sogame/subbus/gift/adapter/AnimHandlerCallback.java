/*
 * Drives the chat-room combo countdown: on message 1 it posts a countdown redraw for each combo in
 * the adapter's map. It then schedules the next tick or, when no combos remain, posts the clearing
 * of continuity frames.
 */
package com.kwai.sogame.subbus.gift.adapter;

import android.os.Message;

import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.sogame.subbus.gift.data.GiftSendCounter;

class AnimHandlerCallback implements ThreadHandler.MessageCallback {

    private final GiftPanelItemAdapter adapter;

    AnimHandlerCallback(GiftPanelItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMessage(Message msg) {
        if (msg != null && msg.what == 1 && adapter.giftComboMap != null) {
            for (String key : adapter.giftComboMap.keySet()) {
                GiftSendCounter gift = adapter.giftComboMap.get(key);
                if (gift != null) {
                    adapter.postShowCountdown(key, gift);
                }
            }
            // Combos removed by the posted redraws only show up here on a later tick.
            if (!adapter.giftComboMap.isEmpty()) {
                adapter.scheduleAnimation();
            } else {
                adapter.postClearContinuity();
            }
        }
    }
}
