/*
 * Reads a pre-order response into the order id and order info strings returned by its getters.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class PreOrder implements PbParser {

    private String orderId;

    private String orderInfo;

    @Override
    public Object parsePb(Object... args) {
        return parse(args);
    }

    /**
     * Null or empty args, or a first argument that is not a pre-order response, return null;
     * otherwise both fields are overwritten and this is returned.
     */
    public PreOrder parse(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameTrade.TradePreOrderResponse) {
                ImGameTrade.TradePreOrderResponse response = (ImGameTrade.TradePreOrderResponse) args[0];
                orderId = response.orderId;
                orderInfo = response.orderInfo;
                return this;
            }
            return null;
        }
        return null;
    }

    @Override
    public ArrayList<PreOrder> parsePbArray(Object... args) {
        return null;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

}
