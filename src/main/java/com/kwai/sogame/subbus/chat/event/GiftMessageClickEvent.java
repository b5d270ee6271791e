/*
 * Deprecated holder of a single gift id string, set at construction.
 */
package com.kwai.sogame.subbus.chat.event;

@Deprecated
public class GiftMessageClickEvent {
    public String giftId;

    public GiftMessageClickEvent(String giftId) {
        this.giftId = giftId;
    }
}
