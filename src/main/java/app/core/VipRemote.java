/*
 * Builds and sends the VIP trade, page-view, auto-renew and free-card requests. Each method fills
 * a nano protobuf request and serializes it into a PacketData tagged with a command from
 * VipConstants.VipCommands. It sends the packet with sendSyncRaw and decodes the reply with
 * PbResult.parsePacket into the given data class and response class. The methods keep no state and
 * hand the parsed result back, except queryAutoRenewEnabled, which reduces it to a boolean. The
 * shown callers run them on an io scheduler or a ThreadPoolManager worker, not on their own
 * thread.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.free.vip.nano.ImGameFreeVip;
import com.kuaishou.im.game.nano.ImGameVip;
import com.kuaishou.im.game.trade.nano.ImGameTrade;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucherList;
import com.kwai.sogame.subbus.payment.vip.data.VipItemData;
import com.kwai.sogame.subbus.payment.vip.data.VipPreOrderData;
import com.kwai.sogame.subbus.payment.vip.data.VipSimpleData;

public class VipRemote {

    private static final String LOG_TAG = VipConstants.LOG_PREFIX+"VipBiz";

    public static PbResult<VipItemData> fetchVipList() {
        ImGameTrade.TradeVipListRequest request = new ImGameTrade.TradeVipListRequest();
        // deviceType is set to 1 here and in fetchPreOrder, the only requests that carry it.
        request.deviceType = 1;
        PacketData data = new PacketData();
        data.setCommand(VipConstants.VipCommands.TRADE_VIP_LIST);
        data.setData(MessageNano.toByteArray(request));
        // loadVipList treats a null return as an error and otherwise checks isSuccess.
        return PbResult.parsePacket(2, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                VipItemData.class, ImGameTrade.TradeVipListResponse.class);
    }

    public static PbResult<VipPreOrderData> fetchPreOrder(ImGameTrade.VipItem item, long clientSeqId, int provider){
        ImGameTrade.TradeVipPreOrderRequest request = new ImGameTrade.TradeVipPreOrderRequest();
        request.vipItem = item;
        // The sequence id is sent as decimal text, so 42L becomes "42".
        request.clientSeqId = String.valueOf(clientSeqId);
        request.deviceType = 1;
        request.provider = provider;
        PacketData data = new PacketData();
        data.setCommand(VipConstants.VipCommands.TRADE_VIP_PRE_ORDER);
        data.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                VipPreOrderData.class, ImGameTrade.TradeVipPreOrderResponse.class);
    }

    public static PbResult<VipSimpleData> fetchVipPageEvent(){
        // The request has no fields, so the command alone marks the page view; VipEntryWorker
        // sends it on every entry.
        ImGameVip.VipPageViewEventRequest request = new ImGameVip.VipPageViewEventRequest();
        PacketData data = new PacketData();
        data.setCommand(VipConstants.VipCommands.VIP_PAGE_VIEW_EVENT);
        data.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                VipSimpleData.class, ImGameVip.VipPageViewEventResponse.class);
    }

    public static PbResult<VipAutoRenewData> fetchAutoRenewList(){
        ImGameTrade.TradeAutoRenewListRequest request = new ImGameTrade.TradeAutoRenewListRequest();
        PacketData data = new PacketData();
        data.setCommand(VipConstants.VipCommands.TRADE_AUTO_RENEW_LIST);
        data.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(2, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                VipAutoRenewData.class, ImGameTrade.TradeAutoRenewListResponse.class);
    }

    public static PbResult<VipSimpleData> cancelAutoRenew(String agreementId){
        ImGameTrade.TradeAutoRenewCancelRequest request = new ImGameTrade.TradeAutoRenewCancelRequest();
        // Unlike the free-card calls, agreementId is sent without an emptiness check.
        request.agreementId = agreementId;
        PacketData data = new PacketData();
        data.setCommand(VipConstants.VipCommands.TRADE_AUTO_RENEW_CANCEL);
        data.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                VipSimpleData.class, ImGameTrade.TradeAutoRenewCancelResponse.class);
    }

    public static boolean queryAutoRenewEnabled(){
        ImGameTrade.TradeAutoRenewStatusRequest request = new ImGameTrade.TradeAutoRenewStatusRequest();
        PacketData data = new PacketData();
        data.setCommand(VipConstants.VipCommands.TRADE_AUTO_RENEW_STATUS);
        data.setData(MessageNano.toByteArray(request));
        // No data class is given, so the decoded response is only reachable through getExtra().
        PbResult pbResult = PbResult.parsePacket(1,
                KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                null, ImGameTrade.TradeAutoRenewStatusResponse.class);
        // A null result, a failure and a missing extra all return false, so callers cannot tell a
        // disabled auto-renew from a failed query.
        if (pbResult != null) {
            if (pbResult.isSuccess() && pbResult.getExtra() != null) {
                ImGameTrade.TradeAutoRenewStatusResponse response = (ImGameTrade.TradeAutoRenewStatusResponse) pbResult.getExtra();
                Logger.d(LOG_TAG, "getVipAutoRenewStatus success, enable="+response.autoRenewEnable);
                return response.autoRenewEnable;
            } else {
                Logger.d(LOG_TAG, "getVipAutoRenewStatus failure");
            }
        } else {
            Logger.d(LOG_TAG, "getVipAutoRenewStatus null");
        }
        return false;
    }

    public static PbResult<FreeVipVoucherList> fetchFreeVipCards(){
        ImGameFreeVip.FreeVipCardListRequest request = new ImGameFreeVip.FreeVipCardListRequest();
        PacketData data = new PacketData();
        data.setCommand(VipConstants.VipCommands.FREE_VIP_CARD_LIST);
        data.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                FreeVipVoucherList.class, ImGameFreeVip.FreeVipCardListResponse.class);
    }

    public static PbResult deleteFreeVipCard(String id){
        // A null or empty id returns null without sending anything, so callers must handle null as
        // well as a failed result.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        ImGameFreeVip.FreeVipCardDeleteRequest request = new ImGameFreeVip.FreeVipCardDeleteRequest();
        request.id = id;
        PacketData data = new PacketData();
        data.setCommand(VipConstants.VipCommands.FREE_VIP_CARD_DELETE);
        data.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                null, ImGameFreeVip.FreeVipCardDeleteResponse.class);
    }

    public static PbResult useFreeVipCard(String id) {
        // Returns null for an empty id, as deleteFreeVipCard does.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        ImGameFreeVip.FreeVipCardUseRequest request = new ImGameFreeVip.FreeVipCardUseRequest();
        request.id = id;
        PacketData data = new PacketData();
        data.setCommand(VipConstants.VipCommands.FREE_VIP_CARD_USE);
        data.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkManager.getInstance().sendSyncRaw(data, 10000),
                null, ImGameFreeVip.FreeVipCardUseResponse.class);
    }
}
