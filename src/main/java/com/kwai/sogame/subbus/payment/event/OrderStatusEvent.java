package com.kwai.sogame.subbus.payment.event;

import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.sogame.subbus.payment.data.Balance;

/**
 * Order status pushed from the server.
 */
public class OrderStatusEvent {

    private String orderId;

    private int status;

    private Balance balance;

    private int productType;

    /**
     * The response must not be null. balance is never null: a push without one gives balance 0 and
     * version 0.
     */
    public OrderStatusEvent(ImGameTrade.TradeOrderStatusPush response) {
        this.orderId = response.orderId;
        this.status = response.status;
        this.balance = Balance.fromBalance(response.balance);
        this.productType = response.productType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public Balance getBalance() {
        return balance;
    }

    public int getProductType() {
        return productType;
    }
}
