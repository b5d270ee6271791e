/*
 * Wraps each VIP, auto-renew and free VIP card call to the server as a blocking request. Every
 * static method fills a nano protobuf request, serializes it into a PacketData under a fixed
 * command string and sends it through the shared KwaiLinkClientManager with 10 * 1000 as the wait
 * value. The reply goes to PbResult.parsePacket together with the expected response class. The
 * class keeps no state, so methods can be called in any order, but each one blocks its caller
 * until the reply comes or the wait ends; VipEnterWorker, for instance, runs reportVipPageView on
 * a thread pool.
 */
package com.kwai.sogame.subbus.payment.vip.biz;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.free.vip.nano.ImGameFreeVip;
import com.kuaishou.im.game.nano.ImGameVip;
import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;
import com.kwai.sogame.subbus.payment.vip.data.AutoRenewPreAgreement;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipCardList;
import com.kwai.sogame.subbus.payment.vip.data.PassthroughParser;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;
import com.kwai.sogame.subbus.payment.vip.data.VipPreOrder;

public class VipBiz {

    /**
     * Fetches the purchasable VIP items; the request only carries deviceType, and the reply is
     * parsed into VipItemData from a TradeVipListResponse.
     */
    public static PbResult<VipItemData> getVipItems() {
        ImGameTrade.TradeVipListRequest msg = new ImGameTrade.TradeVipListRequest();
        msg.deviceType = 1;
        PacketData packet = new PacketData();
        packet.setCommand("Trade.VIP.List");
        packet.setPayload(MessageNano.toByteArray(msg));
        // Blocking send; the result packet goes straight to parsePacket, so a missing or failed
        // reply is handled inside parsePacket rather than here.
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000);
        return PbResult.parsePacket(2, resultPacket, VipItemData.class, ImGameTrade.TradeVipListResponse.class);
    }

    /**
     * Asks the server to create a pre-order for one VIP item with the chosen payment provider;
     * clientSeqId travels as its decimal string, e.g. 42 becomes "42", and the reply is parsed
     * into VipPreOrder.
     */
    public static PbResult<VipPreOrder> createPreOrder(ImGameTrade.VipItem vipItem, long clientSeqId, int provider) {
        ImGameTrade.TradeVipPreOrderRequest msg = new ImGameTrade.TradeVipPreOrderRequest();
        msg.vipItem = vipItem;
        msg.clientSeqId = String.valueOf(clientSeqId);
        msg.deviceType = 1;
        msg.provider = provider;
        PacketData packet = new PacketData();
        packet.setCommand("Trade.VIP.PreOrder");
        packet.setPayload(MessageNano.toByteArray(msg));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000);
        return PbResult.parsePacket(1, resultPacket, VipPreOrder.class, ImGameTrade.TradeVipPreOrderResponse.class);
    }

    /**
     * Reports that the VIP page was viewed; the request has no fields and the reply is only
     * wrapped in PassthroughParser, so callers look at the error code, as VipEnterWorker does.
     */
    public static PbResult<PassthroughParser> reportVipPageView() {
        ImGameVip.VipPageViewEventRequest msg = new ImGameVip.VipPageViewEventRequest();
        PacketData packet = new PacketData();
        packet.setCommand("Vip.Page.View.Event");
        packet.setPayload(MessageNano.toByteArray(msg));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000);
        return PbResult.parsePacket(1, resultPacket, PassthroughParser.class, ImGameVip.VipPageViewEventResponse.class);
    }

    /**
     * Lists the user's auto-renew agreements, parsed into VipAutoRenewData.
     */
    public static PbResult<VipAutoRenewData> getAutoRenewList() {
        ImGameTrade.TradeAutoRenewListRequest msg = new ImGameTrade.TradeAutoRenewListRequest();
        PacketData packet = new PacketData();
        packet.setCommand("Trade.Auto.Renew.List");
        packet.setPayload(MessageNano.toByteArray(msg));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000);
        return PbResult.parsePacket(2, resultPacket, VipAutoRenewData.class, ImGameTrade.TradeAutoRenewListResponse.class);
    }

    /**
     * Requests a pre-agreement for setting up auto-renew with the given provider, parsed into
     * AutoRenewPreAgreement.
     */
    public static PbResult<AutoRenewPreAgreement> requestAutoRenewPreAgree(int provider) {
        ImGameTrade.TradeAutoRenewPreAgreeRequest msg = new ImGameTrade.TradeAutoRenewPreAgreeRequest();
        msg.provider = provider;
        PacketData packet = new PacketData();
        packet.setCommand("Trade.Auto.Renew.PreAgree");
        packet.setPayload(MessageNano.toByteArray(msg));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000);
        return PbResult.parsePacket(1, resultPacket, AutoRenewPreAgreement.class, ImGameTrade.TradeAutoRenewPreAgreeResponse.class);
    }

    /**
     * Cancels the auto-renew agreement with the given id; unlike the free card calls, the id is
     * not checked for empty before sending.
     */
    public static PbResult<PassthroughParser> cancelAutoRenew(String agreementId) {
        ImGameTrade.TradeAutoRenewCancelRequest msg = new ImGameTrade.TradeAutoRenewCancelRequest();
        msg.agreementId = agreementId;
        PacketData packet = new PacketData();
        packet.setCommand("Trade.Auto.Renew.Cancel");
        packet.setPayload(MessageNano.toByteArray(msg));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000);
        return PbResult.parsePacket(1, resultPacket, PassthroughParser.class, ImGameTrade.TradeAutoRenewCancelResponse.class);
    }

    /**
     * Returns whether auto-renew is enabled, collapsing every unusable outcome to false, so false
     * means either disabled or unknown.
     */
    public static boolean getAutoRenewStatus() {
        ImGameTrade.TradeAutoRenewStatusRequest msg = new ImGameTrade.TradeAutoRenewStatusRequest();
        PacketData packet = new PacketData();
        packet.setCommand("Trade.Auto.Renew.Status");
        packet.setPayload(MessageNano.toByteArray(msg));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000);
        // No data class is given, so the decoded TradeAutoRenewStatusResponse is read back from
        // getExtra and cast below.
        PbResult pbResult = PbResult.parsePacket(1, resultPacket, null, ImGameTrade.TradeAutoRenewStatusResponse.class);
        if (pbResult != null) {
            if (pbResult.isSuccess() && pbResult.getExtra() != null) {
                ImGameTrade.TradeAutoRenewStatusResponse response = (ImGameTrade.TradeAutoRenewStatusResponse) pbResult.getExtra();
                Logger.debug("VipLog#VipBiz", "getVipAutoRenewStatus success, enable=" + response.autoRenewEnable);
                return response.autoRenewEnable;
            } else {
                Logger.debug("VipLog#VipBiz", "getVipAutoRenewStatus failure");
            }
        } else {
            Logger.debug("VipLog#VipBiz", "getVipAutoRenewStatus null");
        }
        // Reached when the result is null, unsuccessful or has no extra.
        return false;
    }

    /**
     * Lists the user's free VIP cards, parsed into FreeVipCardList.
     */
    public static PbResult<FreeVipCardList> getFreeVipCardList() {
        ImGameFreeVip.FreeVipCardListRequest msg = new ImGameFreeVip.FreeVipCardListRequest();
        PacketData packet = new PacketData();
        packet.setCommand("Free.Vip.Card.List");
        packet.setPayload(MessageNano.toByteArray(msg));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000);
        return PbResult.parsePacket(1, resultPacket, FreeVipCardList.class, ImGameFreeVip.FreeVipCardListResponse.class);
    }

    public static PbResult deleteFreeVipCard(String freeVipCardId) {
        // A null or empty id returns null without contacting the server, so callers must handle
        // null as well as a failed result.
        if (TextUtils.isEmpty(freeVipCardId)) {
            return null;
        }

        ImGameFreeVip.FreeVipCardDeleteRequest msg = new ImGameFreeVip.FreeVipCardDeleteRequest();
        msg.id = freeVipCardId;
        PacketData packet = new PacketData();
        packet.setCommand("Free.Vip.Card.Delete");
        packet.setPayload(MessageNano.toByteArray(msg));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000);
        // Only the status matters here, so no data class is passed.
        return PbResult.parsePacket(1, resultPacket, null, ImGameFreeVip.FreeVipCardDeleteResponse.class);
    }

    /**
     * Redeems one free VIP card, with the same empty-id guard and null-data parsing as
     * deleteFreeVipCard.
     */
    public static PbResult useFreeVipCard(String freeVipCardId) {
        if (TextUtils.isEmpty(freeVipCardId)) {
            return null;
        }

        ImGameFreeVip.FreeVipCardUseRequest msg = new ImGameFreeVip.FreeVipCardUseRequest();
        msg.id = freeVipCardId;
        PacketData packet = new PacketData();
        packet.setCommand("Free.Vip.Card.Use");
        packet.setPayload(MessageNano.toByteArray(msg));
        PacketData resultPacket = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000);
        return PbResult.parsePacket(1, resultPacket, null, ImGameFreeVip.FreeVipCardUseResponse.class);
    }
}
