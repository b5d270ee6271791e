/*
 * Copies a pushed order-status message into plain fields: order id, status, product type and
 * balance.
 */
package app.core;

import com.kuaishou.im.game.trade.nano.ImGameTrade;

public class OrderStatusPush {

    private String orderId;
    private int status;
    private CoinBalance balance;
    private int productType;

    /**
     * The push must be non-null, since its fields are read without a check.
     */
    public OrderStatusPush(ImGameTrade.TradeOrderStatusPush push) {
        orderId = push.orderId;
        status = push.status;
        // fromProto turns a null balance into a zero balance, so getBalance here never returns
        // null.
        balance = CoinBalance.fromProto(push.balance);
        productType = push.productType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public CoinBalance getBalance() {
        return balance;
    }

    public int getProductType() {
        return productType;
    }
}
