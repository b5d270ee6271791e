/*
 * Receives a tapped gift plus its combo counter, which is null unless a chat-room combo applies.
 */
package com.kwai.sogame.subbus.gift.adapter;

import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftSendCounter;

public interface OnGiftClickListener {

    void onGiftClick(GiftInfo gift, GiftSendCounter counter);

}
