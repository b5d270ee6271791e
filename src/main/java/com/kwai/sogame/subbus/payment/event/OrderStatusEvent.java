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

    private String reason = "";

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

    /**
     * The outcome of a cash payment that the pay SDK reported for the client's own order; the
     * reason is the failure text shown to the user ("" on success).
     */
    public OrderStatusEvent(int status, String reason, String orderId) {
        this.orderId = orderId;
        this.status = status;
        this.reason = reason;
        this.balance = Balance.fromBalance(null);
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
