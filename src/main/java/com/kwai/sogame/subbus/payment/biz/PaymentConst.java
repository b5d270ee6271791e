/*
 * Shared constants for the payment code: a log tag prefix and the command names carried on trade
 * packets.
 */
package com.kwai.sogame.subbus.payment.biz;

public class PaymentConst {

    /**
     * Prepended to class tags; for example, PayResultManager logs under PayLog#PayResultManager.
     */
    public static final String PAY_LOG = "PayLog#";

    /**
     * The TRADE_ names go on the requests PaymentBiz sends, and TRADE_RECHARGE_STATUS serves both
     * of its recharge status calls. The PUSH_ names carry a separate Push. prefix.
     */
    public static interface Cmd {
        public static final String TRADE_COIN_BALANCE = "Trade.Coin.Balance";
        public static final String TRADE_RECHARGE_LIST = "Trade.Recharge.List";
        public static final String TRADE_PROVIDER_LIST = "Trade.Recharge.Provider";
        public static final String TRADE_PREORDER = "Trade.PreOrder";
        public static final String TRADE_BILL_GET = "Trade.Bill.Get";
        public static final String TRADE_ORDER_STATUS = "Trade.Order.Status";
        public static final String TRADE_RECHARGE_STATUS = "Trade.Recharge.Status";

        public static final String PUSH_TRADE_COIN_BALANCE = "Push.Trade.Coin.Balance";
        public static final String PUSH_TRADE_ORDER_STATUS = "Push.Trade.Order.Status";
        public static final String PUSH_TRADE_AGREE_STATUS = "Push.Trade.Auto.Renew.Agree.Status";
    }

}
