/*
 * Reads an order-status response into a status code, a product type and, when present, a converted
 * Balance.
 */
package com.kwai.sogame.subbus.payment.data;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class OrderStatus implements PbParser {

    /**
     * 订单状态
     */
    private int status;

    private Balance balance;

    /**
     * 商品类型
     */
    private int productType;

    @Override
    public Object parsePb(Object... args) {
        return parse(args);
    }

    /**
     * Returns null unless the first argument is an order-status response. The balance is replaced
     * only when the response carries one, so otherwise a fresh object keeps null and a reused one
     * keeps its earlier balance.
     */
    public OrderStatus parse(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameTrade.TradeOrderStatusResponse) {
                ImGameTrade.TradeOrderStatusResponse response = (ImGameTrade.TradeOrderStatusResponse) args[0];
                status = response.status;
                if (response.balance != null) {
                    balance = Balance.fromBalance(response.balance);
                }
                productType = response.productType;
                return this;
            }
            return null;
        }
        return null;
    }

    @Override
    public ArrayList<OrderStatus> parsePbArray(Object... args) {
        return null;
    }

    public int getStatus() {
        return status;
    }

    public int getProductType() {
        return productType;
    }

}
