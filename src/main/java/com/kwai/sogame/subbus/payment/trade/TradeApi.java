/*
 * Wraps each trade request in the same steps. It builds a protobuf nano request, serializes it
 * into a packet with a command name, sends it and blocks for the reply, then parses the reply into
 * a result that holds the app's data type. Every method blocks the calling thread, so callers such
 * as BillFetcher run it off the main thread. checkRechargeStatus differs: it reads a flag from the
 * raw response instead of returning a result.
 */
package com.kwai.sogame.subbus.payment.trade;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.payment.data.Balance;
import com.kwai.sogame.subbus.payment.data.BillList;
import com.kwai.sogame.subbus.payment.data.OrderStatus;
import com.kwai.sogame.subbus.payment.data.PreOrder;
import com.kwai.sogame.subbus.payment.data.RechargeItem;
import com.kwai.sogame.subbus.payment.data.RechargeProvider;

/**
 * @desc 充值相关接口
 */
public class TradeApi {
    /**
     * 获取余额
     */
    public static PbResult<Balance> getCoinBalance() {
        // The balance request is sent with no fields set.
        ImGameTrade.TradeCoinBalanceRequest req = new ImGameTrade.TradeCoinBalanceRequest();

        PacketData packetData = new PacketData();
        packetData.setCommand("Trade.Coin.Balance");
        packetData.setData(MessageNano.toByteArray(req));

        // A blocking send with a timeout argument of 10000, the same in every method here. The
        // reply packet is passed to parsePacket as it is.
        PacketData respPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                10000);

        // Each parse call pairs the app data class with the matching nano response class, for
        // example Balance with the balance response.
        return PbResult.parsePacket(
                1,
                respPacket,
                Balance.class,
                ImGameTrade.TradeCoinBalanceResponse.class);

    }

    /**
     * 获取充值列表
     */
    public static PbResult<RechargeItem> getRechargeList() {
        ImGameTrade.TradeRechargeListRequest req = new ImGameTrade.TradeRechargeListRequest();
        // deviceType is set on the recharge list, provider and pre-order requests, but not on the
        // other requests.
        req.deviceType = 1;
        PacketData packetData = new PacketData();
        packetData.setCommand("Trade.Recharge.List");
        packetData.setData(MessageNano.toByteArray(req));

        PacketData respPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                10000);

        return PbResult.parsePacket(
                2,
                respPacket,
                RechargeItem.class,
                ImGameTrade.TradeRechargeListResponse.class);
    }

    /**
     * 获取充值提供商信息
     */
    public static PbResult<RechargeProvider> getRechargeProviders() {
        ImGameTrade.TradeRechargeProviderRequest req = new ImGameTrade.TradeRechargeProviderRequest();
        req.deviceType = 1;
        PacketData packetData = new PacketData();
        packetData.setCommand("Trade.Recharge.Provider");
        packetData.setData(MessageNano.toByteArray(req));

        PacketData respPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                10000);

        return PbResult.parsePacket(
                2,
                respPacket,
                RechargeProvider.class,
                ImGameTrade.TradeRechargeProviderResponse.class);
    }

    /**
     * 生成预订单
     */
    public static PbResult<PreOrder> preOrder(RechargeItem rechargeItem, long clientSeqId) {
        ImGameTrade.TradePreOrderRequest req = new ImGameTrade.TradePreOrderRequest();
        // Product id, coin count and price are copied from the given recharge item, so the
        // pre-order mirrors that item.
        req.productId = rechargeItem.getProductId();
        req.coinNum = rechargeItem.getCoinNum();
        req.price = rechargeItem.getPrice();
        // The client sequence number is sent as its decimal string, so 42 becomes "42".
        req.clientSeqId = String.valueOf(clientSeqId);
        req.deviceType = 1;
        PacketData packetData = new PacketData();
        packetData.setCommand("Trade.PreOrder");
        packetData.setData(MessageNano.toByteArray(req));

        PacketData respPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                10000);

        return PbResult.parsePacket(
                1,
                respPacket,
                PreOrder.class,
                ImGameTrade.TradePreOrderResponse.class);
    }

    /**
     * 获取历史账单列表
     */
    public static PbResult<BillList> getBill(String offset) {
        ImGameTrade.TradeBillGetRequest req = new ImGameTrade.TradeBillGetRequest();
        // A null offset leaves the request's default in place, which is how the first bill page is
        // requested. Later pages pass the offset that the previous reply returned.
        if (offset != null) {
            req.offset = offset;
        }
        PacketData packetData = new PacketData();
        packetData.setCommand("Trade.Bill.Get");
        packetData.setData(MessageNano.toByteArray(req));

        PacketData respPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                10000);

        return PbResult.parsePacket(
                1,
                respPacket,
                BillList.class,
                ImGameTrade.TradeBillGetResponse.class);
    }

    /**
     * 查询订单状态
     */
    public static PbResult<OrderStatus> getOrderStatus(String orderId) {
        ImGameTrade.TradeOrderStatusRequest req = new ImGameTrade.TradeOrderStatusRequest();
        req.orderId = orderId;
        PacketData packetData = new PacketData();
        packetData.setCommand("Trade.Order.Status");
        packetData.setData(MessageNano.toByteArray(req));

        PacketData respPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                10000);

        return PbResult.parsePacket(
                1,
                respPacket,
                OrderStatus.class,
                ImGameTrade.TradeOrderStatusResponse.class);
    }
    /**
     * 查询首充状态
     */
    public static boolean checkRechargeStatus() {
        ImGameTrade.TradeRechargeStatusRequest req = new ImGameTrade.TradeRechargeStatusRequest();
        PacketData packetData = new PacketData();
        packetData.setCommand("Trade.Recharge.Status");
        packetData.setData(MessageNano.toByteArray(req));
        PacketData respPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packetData,
                10000);
        // Passes null instead of a data class. The response message is then read back from
        // getExtra and cast.
        PbResult result =  PbResult.parsePacket(
                1,
                respPacket,
                null,
                ImGameTrade.TradeRechargeStatusResponse.class);
        // A null result, a failed result and a missing response message all return false, the same
        // as a response whose flag is false.
        if(result !=null && result.isSuccess() && result.getExtra()!=null){
            ImGameTrade.TradeRechargeStatusResponse response = (ImGameTrade.TradeRechargeStatusResponse) result.getExtra();
            if ( Logger.isLoggable()){
                Logger.info("PaymentBiz","checkRechargeStatus ="+response.coinFirstRecharge);
            }
            return response.coinFirstRecharge;
        }
        return false;
    }
}
