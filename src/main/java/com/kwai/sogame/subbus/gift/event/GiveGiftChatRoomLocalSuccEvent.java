/*
 * Event holding the GiftSendSerieData reference it was constructed with, in a public field.
 */
package com.kwai.sogame.subbus.gift.event;

import com.kwai.sogame.subbus.gift.data.GiftSendSerieData;

public class GiveGiftChatRoomLocalSuccEvent {
    public GiftSendSerieData data;

    public GiveGiftChatRoomLocalSuccEvent(GiftSendSerieData data) {
        this.data = data;
    }
}
