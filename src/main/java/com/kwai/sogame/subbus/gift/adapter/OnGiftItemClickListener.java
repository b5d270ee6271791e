/*
 * Callback for a tapped gift item, which passes the gift and its combo-send data.
 */
package com.kwai.sogame.subbus.gift.adapter;

import com.kwai.sogame.subbus.gift.data.Gift;
import com.kwai.sogame.subbus.gift.data.GiftSendSerieData;

public interface OnGiftItemClickListener {
    // 礼物被点击
    void onClickGift(Gift gift, GiftSendSerieData serieData);
}
