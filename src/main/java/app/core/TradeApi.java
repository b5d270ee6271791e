/*
 * Sends each trade request as a blocking call and turns the reply into a typed result. Every
 * method builds a request message and encodes it into a packet under one TradeCommand topic. It
 * then sends the packet synchronously with a 10000 timeout argument and hands the reply to
 * PbResult.parse along with a parser class and the expected response class. PayBillPresenter runs
 * requestBill on the IO scheduler. checkRechargeStatus reads the raw response message itself
 * instead of a parsed object.
 */
package app.core;

import app.core.TradeConstants.TradeCommand;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;

public class TradeApi {

    /**
     * Log tag written by checkRechargeStatus.
     */
    public static final String tag = "PaymentBiz";

    /**
     * 同步请求能量币余额
     */
    public static PbResult<CoinBalance> requestCoinBalance() {
        // The request has no fields set, so the topic alone selects the operation.
        ImGameTrade.TradeCoinBalanceRequest req = new ImGameTrade.TradeCoinBalanceRequest();

        PacketData reqData = new PacketData();
        reqData.setTopic(TradeCommand.coinBalance);
        reqData.setPayload(MessageNano.toByteArray(req));

        return PbResult.parse(
                1,
                KwaiLinkManager.getInstance().sendSyncRaw(reqData, 10000),
                CoinBalance.class,
                ImGameTrade.TradeCoinBalanceResponse.class);
    }

    /**
     * 同步请求已开通充值列表
     */
    public static PbResult<RechargeItem> requestRechargeList() {
        ImGameTrade.TradeRechargeListRequest req = new ImGameTrade.TradeRechargeListRequest();
        // The same device type value, 1, is also set by the provider and pre-order requests.
        req.deviceType = 1;

        PacketData reqData = new PacketData();
        reqData.setTopic(TradeCommand.rechargeList);
        reqData.setPayload(MessageNano.toByteArray(req));

        // Passes 2 where the single-object requests pass 1. RechargeItem builds its results only
        // in parsePbArray, because its parseResponse returns null.
        return PbResult.parse(
                2,
                KwaiLinkManager.getInstance().sendSyncRaw(reqData, 10000),
                RechargeItem.class,
                ImGameTrade.TradeRechargeListResponse.class);
    }

    /**
     * 同步请求已开通充值渠道列表
     */
    public static PbResult<RechargeProvider> requestRechargeProvider() {
        ImGameTrade.TradeRechargeProviderRequest req = new ImGameTrade.TradeRechargeProviderRequest();
        req.deviceType = 1;

        PacketData reqData = new PacketData();
        reqData.setTopic(TradeCommand.rechargeProvider);
        reqData.setPayload(MessageNano.toByteArray(req));

        // Passes 2, like requestRechargeList. RechargeProvider likewise builds results only in
        // parsePbArray.
        return PbResult.parse(
                2,
                KwaiLinkManager.getInstance().sendSyncRaw(reqData, 10000),
                RechargeProvider.class,
                ImGameTrade.TradeRechargeProviderResponse.class);
    }

    /**
     * 同步请求充值前下单
     */
    public static PbResult<PreOrder> requestPreOrder(
            RechargeItem rechargeItem, long clientSeq) {
        ImGameTrade.TradePreOrderRequest req = new ImGameTrade.TradePreOrderRequest();
        // The item must be non-null. Only its id, coin count and price are sent; its selection,
        // tips and activity fields stay on the client.
        req.productId = rechargeItem.getProductId();
        req.coinNum = rechargeItem.getCoinNum();
        req.price = rechargeItem.getPrice();
        // The sequence number is sent as its decimal string, so 42 becomes "42".
        req.clientSeqId = String.valueOf(clientSeq);
        req.deviceType = 1;

        PacketData reqData = new PacketData();
        reqData.setTopic(TradeCommand.preOrder);
        reqData.setPayload(MessageNano.toByteArray(req));

        return PbResult.parse(
                1,
                KwaiLinkManager.getInstance().sendSyncRaw(reqData, 10000),
                PreOrder.class,
                ImGameTrade.TradePreOrderResponse.class);
    }

    /**
     * 同步请求能量币消费账单列表，分页加载
     */
    public static PbResult<BillPage> requestBill(String offset) {
        ImGameTrade.TradeBillGetRequest req = new ImGameTrade.TradeBillGetRequest();
        // A null offset, as on PayBillPresenter's first call, leaves the field at the message
        // default instead of assigning null.
        if (offset != null) {
            req.offset = offset;
        }

        PacketData reqData = new PacketData();
        reqData.setTopic(TradeCommand.billGet);
        reqData.setPayload(MessageNano.toByteArray(req));

        return PbResult.parse(
                1,
                KwaiLinkManager.getInstance().sendSyncRaw(reqData, 10000),
                BillPage.class,
                ImGameTrade.TradeBillGetResponse.class);
    }

    public static PbResult<OrderStatus> requestOrderStatus(String orderId) {
        ImGameTrade.TradeOrderStatusRequest req = new ImGameTrade.TradeOrderStatusRequest();
        req.orderId = orderId;

        PacketData reqData = new PacketData();
        reqData.setTopic(TradeCommand.orderStatus);
        reqData.setPayload(MessageNano.toByteArray(req));

        return PbResult.parse(
                1,
                KwaiLinkManager.getInstance().sendSyncRaw(reqData, 10000),
                OrderStatus.class,
                ImGameTrade.TradeOrderStatusResponse.class);
    }

    /**
     * Returns the first-recharge flag straight from the response. It returns false when the result
     * is null, unsuccessful or has no raw message, so a failed call reads the same as "not first
     * recharge".
     */
    public static boolean checkRechargeStatus() {
        ImGameTrade.TradeRechargeStatusRequest req = new ImGameTrade.TradeRechargeStatusRequest();

        PacketData reqData = new PacketData();
        reqData.setTopic(TradeCommand.rechargeStatus);
        reqData.setPayload(MessageNano.toByteArray(req));
        // No parser class is passed, because only getRawData is read below.
        PbResult<RechargeStatus> pbResult =
                PbResult.parse(
                        1,
                        KwaiLinkManager.getInstance().sendSyncRaw(reqData, 10000),
                        null,
                        ImGameTrade.TradeRechargeStatusResponse.class);
        if (pbResult != null && pbResult.isSuccess() && pbResult.getRawData() != null) {
            ImGameTrade.TradeRechargeStatusResponse statusResponse =
                    (ImGameTrade.TradeRechargeStatusResponse) pbResult.getRawData();
            if (Logger.isDebugEnabled()) {
                Logger.d(tag, "checkRechargeStatus =" + statusResponse.coinFirstRecharge);
            }
            return statusResponse.coinFirstRecharge;
        }
        return false;
    }

    /**
     * Sends the same request as checkRechargeStatus but returns the whole parsed result, so
     * callers can tell a failure apart from a false flag.
     */
    public static PbResult<RechargeStatus> requestRechargeStatus() {
        ImGameTrade.TradeRechargeStatusRequest req = new ImGameTrade.TradeRechargeStatusRequest();

        PacketData reqData = new PacketData();
        reqData.setTopic(TradeCommand.rechargeStatus);
        reqData.setPayload(MessageNano.toByteArray(req));

        return PbResult.parse(
                1,
                KwaiLinkManager.getInstance().sendSyncRaw(reqData, 10000),
                RechargeStatus.class,
                ImGameTrade.TradeRechargeStatusResponse.class);
    }
}
