/*
 * Groups the trade string constants: a log prefix and the topics that requests are sent under.
 * TradeApi sends requests synchronously under the topics in the first block. The two topics
 * prefixed with Push name pushed messages, and nothing here sends them.
 */
package app.core;

public class TradeConstants {

    public static final String logPrefix = "PayLog#";

    public static interface TradeCommand {

        // 同步请求接口
        String coinBalance = "Trade.Coin.Balance";
        String rechargeList = "Trade.Recharge.List";
        String rechargeProvider = "Trade.Recharge.Provider";
        String preOrder = "Trade.PreOrder";
        String billGet = "Trade.Bill.Get";
        String orderStatus = "Trade.Order.Status";
        String rechargeStatus = "Trade.Recharge.Status"; // 是否是首充

        // Push推送
        String pushCoinBalance = "Push.Trade.Coin.Balance";
        String pushOrderStatus = "Push.Trade.Order.Status";
    }
}
