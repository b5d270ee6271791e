/*
 * Callback that receives a tapped gift and its continuity key, which may be null.
 */
package com.kwai.sogame.subbus.payment.gift.adapter;

import app.core.GiftInfo;
import app.core.GiftKey;

public interface GiftClickListener {

    void onGiftClick(GiftInfo gift, GiftKey giftKey);
}
