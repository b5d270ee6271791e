/*
 * Reads an order-status response into an order status, a product type and an optional balance.
 * parsePb fills this instance and returns it, or returns null for empty input or when the first
 * argument is some other type.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class OrderStatusData implements IPBParse<OrderStatusData> {

    private int mOrderStatus;
    private Balance mBalance;
    private int mProductType;

    @Override
    public OrderStatusData parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameTrade.TradeOrderStatusResponse) {
            ImGameTrade.TradeOrderStatusResponse response = (ImGameTrade.TradeOrderStatusResponse) objs[0];
            mOrderStatus = response.status;
            // An absent balance leaves mBalance as it was, so a fresh instance then reports null
            // from getBalance.
            if (response.balance != null) {
                mBalance = Balance.fromBalance(response.balance);
            }
            mProductType = response.productType;
            return this;
        }
        return null;
    }

    public int getOrderStatus() {
        return mOrderStatus;
    }

    public Balance getBalance() {
        return mBalance;
    }

    public int getProductType() {
        return mProductType;
    }

    @Override
    public ArrayList<OrderStatusData> parsePbArray(Object... pbS) {
        return null;
    }
}
