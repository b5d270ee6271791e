/*
 * Holds the order id and order info from a pre-order response. parsePb copies both from its first
 * argument when it is that response and returns this instance; otherwise it returns null.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class PreOrderData implements IPBParse<PreOrderData> {

    private String mOrderId;
    private String mOrderInfo;

    @Override
    public PreOrderData parsePb(Object... objs) {
        // Null or empty input returns null and leaves both fields untouched.
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameTrade.TradePreOrderResponse) {
            ImGameTrade.TradePreOrderResponse response = (ImGameTrade.TradePreOrderResponse) objs[0];
            mOrderId = response.orderId;
            mOrderInfo = response.orderInfo;
            return this;
        }
        return null;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getOrderInfo() {
        return mOrderInfo;
    }

    @Override
    public ArrayList<PreOrderData> parsePbArray(Object... pbS) {
        return null;
    }
}
