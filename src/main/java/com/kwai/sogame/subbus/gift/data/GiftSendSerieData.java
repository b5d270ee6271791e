/*
 * Tracks one combo of repeated sends of a gift. The order ID and start time are taken from the
 * clock at creation, and the count starts at 1 and grows by one with each addQuantity.
 */
package com.kwai.sogame.subbus.gift.data;

import android.text.TextUtils;

/**
 * Des:礼物连击数据类
 */
public class GiftSendSerieData {

    private String orderId;
    private String giftId;
    private long startTime;
    private int quantity; //连击数量

    public GiftSendSerieData(String giftId){
        // orderId and startTime come from separate clock reads, so they can differ by a
        // millisecond.
        orderId = String.valueOf(System.currentTimeMillis());
        this.giftId = giftId;
        startTime = System.currentTimeMillis();
        quantity = 1;
    }

    public String getGiftId() {
        return giftId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void addQuantity(){
        quantity++;
    }

    /**
     * giftId和orderId都相同时视为同一连击
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals this one; quantity
        // and startTime are ignored in the comparison.
        if (object.getClass() != GiftSendSerieData.class) {
            return false;
        }
        GiftSendSerieData data = (GiftSendSerieData) object;
        return TextUtils.equals(giftId, data.giftId)
                && TextUtils.equals(orderId, data.orderId);
    }
}
