/*
 * Event carrying a gift id and an integer leftNum count, both stored as public fields.
 */
package com.kwai.sogame.subbus.gift.event;

public class GiftBalanceChangeEvent {
    public String giftId;
    public int leftNum;

    public GiftBalanceChangeEvent(String giftId, int leftNum) {
        this.giftId = giftId;
        this.leftNum = leftNum;
    }
}
