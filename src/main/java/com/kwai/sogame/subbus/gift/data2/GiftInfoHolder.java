/*
 * Wraps a single GiftSendCounter in a public mutable field, storing the reference the constructor
 * receives.
 */
package com.kwai.sogame.subbus.gift.data2;

import com.kwai.sogame.subbus.gift.data.GiftSendCounter;

public class GiftInfoHolder {

    public GiftSendCounter giftInfo;

    public GiftInfoHolder(GiftSendCounter info) {
        this.giftInfo = info;
    }
}
