/*
 * Each trade request to the server follows the same blocking pattern. A nano protobuf request is
 * serialized into a PacketData tagged with a command from PaymentConst.Cmd and sent through the
 * KwaiLink client, which waits up to 10 seconds. GlobalPBParseResponse.processPacket then turns
 * the reply into a typed result. Every method blocks its caller for up to that timeout, so they
 * belong off the main thread; PayBillPresenter calls getBillList on an IO scheduler. The methods
 * share no state and can run in any order.
 */
package com.kwai.sogame.subbus.payment.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.payment.data.Balance;
import com.kwai.sogame.subbus.payment.data.BillListData;
import com.kwai.sogame.subbus.payment.data.OrderStatusData;
import com.kwai.sogame.subbus.payment.data.PreOrderData;
import com.kwai.sogame.subbus.payment.data.ProviderItemData;
import com.kwai.sogame.subbus.payment.data.RechargeItemData;
import com.kwai.sogame.subbus.payment.data.RechargeStatusData;

public class PaymentBiz {

    public static final String TAG = "PaymentBiz";

    /**
     * Fetches the coin balance; the request carries no fields, and the reply is parsed into
     * Balance.
     */
    public static GlobalPBParseResponse<Balance> queryBalance() {
        ImGameTrade.TradeCoinBalanceRequest request = new ImGameTrade.TradeCoinBalanceRequest();
        PacketData req = new PacketData();
        req.setCommand(PaymentConst.Cmd.TRADE_COIN_BALANCE);
        req.setData(MessageNano.toByteArray(request));
        // Blocks this thread until the reply arrives or 10 * 1000 ms, that is ten seconds, pass.
        PacketData packetData = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10 * 1000);
        // processPacket receives a leading integer, the raw packet, the target data class and the
        // protobuf response class to decode into.
        return GlobalPBParseResponse.processPacket(
                1,
                packetData,
                Balance.class,
                ImGameTrade.TradeCoinBalanceResponse.class);
    }

    /**
     * Lists the recharge products. This request and the provider request below both set deviceType
     * to 1 and pass 2 as processPacket's leading argument, while the other calls here pass 1.
     */
    public static GlobalPBParseResponse<RechargeItemData> getRechargeList() {
        ImGameTrade.TradeRechargeListRequest request = new ImGameTrade.TradeRechargeListRequest();
        request.deviceType = 1;
        PacketData req = new PacketData();
        req.setCommand(PaymentConst.Cmd.TRADE_RECHARGE_LIST);
        req.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10 * 1000);
        return GlobalPBParseResponse.processPacket(
                2,
                packetData,
                RechargeItemData.class,
                ImGameTrade.TradeRechargeListResponse.class);
    }

    /**
     * Lists the payment providers, parsed into ProviderItemData.
     */
    public static GlobalPBParseResponse<ProviderItemData> getProviderList() {
        ImGameTrade.TradeRechargeProviderRequest request = new ImGameTrade.TradeRechargeProviderRequest();
        request.deviceType = 1;
        PacketData req = new PacketData();
        req.setCommand(PaymentConst.Cmd.TRADE_PROVIDER_LIST);
        req.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10 * 1000);
        return GlobalPBParseResponse.processPacket(
                2,
                packetData,
                ProviderItemData.class,
                ImGameTrade.TradeRechargeProviderResponse.class);
    }

    /**
     * Asks the server to open an order for the chosen product, copying its product id, coin count
     * and price from itemData.
     */
    public static GlobalPBParseResponse<PreOrderData> preOrder(RechargeItemData itemData, long clientSeqId) {
        ImGameTrade.TradePreOrderRequest request = new ImGameTrade.TradePreOrderRequest();
        request.productId = itemData.getProductId();
        request.coinNum = itemData.getCoinNum();
        request.price = itemData.getPrice();
        // The protobuf field is a string, so the number is sent as decimal text; for example,
        // 10001 becomes "10001".
        request.clientSeqId = String.valueOf(clientSeqId);
        request.deviceType = 1;
        PacketData req = new PacketData();
        req.setCommand(PaymentConst.Cmd.TRADE_PREORDER);
        req.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10 * 1000);
        return GlobalPBParseResponse.processPacket(
                1,
                packetData,
                PreOrderData.class,
                ImGameTrade.TradePreOrderResponse.class);
    }

    /**
     * Fetches one page of bill history starting at nextOffset.
     */
    public static GlobalPBParseResponse<BillListData> getBillList(String nextOffset) {
        ImGameTrade.TradeBillGetRequest request = new ImGameTrade.TradeBillGetRequest();
        // A null offset leaves the field at its message default, which is what PayBillPresenter
        // sends for the first page.
        if (nextOffset != null) {
            request.offset =  nextOffset;
        }

        PacketData req = new PacketData();
        req.setCommand(PaymentConst.Cmd.TRADE_BILL_GET);
        req.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10 * 1000);
        return GlobalPBParseResponse.processPacket(
                1,
                packetData,
                BillListData.class,
                ImGameTrade.TradeBillGetResponse.class);
    }

    /**
     * Queries the state of one order by its id, parsed into OrderStatusData.
     */
    public static GlobalPBParseResponse<OrderStatusData> getOrderStatus(String orderId) {
        ImGameTrade.TradeOrderStatusRequest request = new ImGameTrade.TradeOrderStatusRequest();
        request.orderId = orderId;

        PacketData req = new PacketData();
        req.setCommand(PaymentConst.Cmd.TRADE_ORDER_STATUS);
        req.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10 * 1000);
        return GlobalPBParseResponse.processPacket(
                1,
                packetData,
                OrderStatusData.class,
                ImGameTrade.TradeOrderStatusResponse.class);
    }

    /**
     * Returns the server's coinFirstRecharge flag. It uses the same command as getRechargeStatus
     * but reads the raw protobuf reply instead of a data class.
     */
    public static boolean checkRechargeStatus() {
        ImGameTrade.TradeRechargeStatusRequest request = new ImGameTrade.TradeRechargeStatusRequest();

        PacketData req = new PacketData();
        req.setCommand(PaymentConst.Cmd.TRADE_RECHARGE_STATUS);
        req.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10 * 1000);
        // No data class is given here; the answer is read from getPbData below.
        GlobalPBParseResponse response = GlobalPBParseResponse.processPacket(
                1,
                packetData,
                null,
                ImGameTrade.TradeRechargeStatusResponse.class);
        // A null response, an unsuccessful one or a missing protobuf all yield false, so callers
        // cannot tell a failed request from a real false.
        if (response != null && response.isSuccess() && response.getPbData() != null) {
            ImGameTrade.TradeRechargeStatusResponse pbRsp = (ImGameTrade.TradeRechargeStatusResponse) response.getPbData();
            if (MyLog.enableDebugLog()) {
                MyLog.w(TAG, "checkRechargeStatus =" + pbRsp.coinFirstRecharge);
            }
            return pbRsp.coinFirstRecharge;
        } else {
            return false;
        }
    }

    /**
     * Sends the same request as checkRechargeStatus, but parses the whole reply into
     * RechargeStatusData instead of reducing it to one boolean.
     */
    public static GlobalPBParseResponse<RechargeStatusData> getRechargeStatus() {
        ImGameTrade.TradeRechargeStatusRequest request = new ImGameTrade.TradeRechargeStatusRequest();

        PacketData req = new PacketData();
        req.setCommand(PaymentConst.Cmd.TRADE_RECHARGE_STATUS);
        req.setData(MessageNano.toByteArray(request));
        PacketData packetData = KwaiLinkClientManager.getInstance().sendPacketSync(req, 10 * 1000);
        return GlobalPBParseResponse.processPacket(
                1,
                packetData,
                RechargeStatusData.class,
                ImGameTrade.TradeRechargeStatusResponse.class);
    }
}
