/*
 * Static gift helpers in two groups. One group caches the gift catalogue and per-gift balances in
 * local tables through the GiftDB and GiftBalanceDB DAOs. The other group builds a protobuf nano
 * request, puts it into a PacketData under a command string, and sends it with sendPacketBlocking,
 * which waits up to 5 or 10 seconds. The reply is then turned into a PbResult by parsePacket.
 * Network methods that reject their arguments log the problem and return null without sending
 * anything, so callers must handle null as well as a failed PbResult.
 */
package com.kwai.sogame.subbus.gift;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.config.nano.ImGameConfig;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.gift.data.ChatGiftIds;
import com.kwai.sogame.subbus.gift.data.GiftBalance;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftListData;
import com.kwai.sogame.subbus.gift.data.UserGiftRecordList;
import com.kwai.sogame.subbus.gift.db.GiftBalanceDB;
import com.kwai.sogame.subbus.gift.db.GiftBalanceDataObj;
import com.kwai.sogame.subbus.gift.db.GiftDB;
import com.kwai.sogame.subbus.gift.db.GiftDataObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GiftBiz {

    /**
     * Returns a GiftInfo built from the first row whose giftId matches, or null when no row
     * matches.
     */
    public static GiftInfo findGiftById(String id){
        List<GiftDataObj> giftList = GiftDB.getInstance().getDao().query("giftId = ?", new String[]{id}, null, null, null, null);
        if(giftList != null && giftList.size() != 0){
            return new GiftInfo(giftList.get(0));
        }
        return null;
    }

    public static void saveGifts(List<GiftInfo> giftInfoList){
        // An empty or null list returns before the delete, so the cached catalogue survives. Any
        // other list replaces the whole table.
        if(giftInfoList == null || giftInfoList.size() == 0){
            return;
        }
        GiftDB.getInstance().getDao().delete(null, null, false);
        List<GiftDataObj> giftList = new ArrayList<GiftDataObj>(giftInfoList.size());
        for(int i = 0; i < giftInfoList.size(); i++){
            GiftInfo giftInfo = giftInfoList.get(i);
            if(giftInfo != null){
                // The list index is passed even when earlier entries were null and skipped. For
                // [a, null, b], a gets index 0 and b gets index 2.
                giftList.add(giftInfo.toProto(i));
            }
        }
        GiftDB.getInstance().getDao().bulkInsert(giftList);
    }

    /**
     * 拿可用的礼物列表
     */
    public static List<GiftInfo> getAvailableGifts(){
        // Only rows with status 1 are read, sorted by the position column. Gifts whose version is
        // not supported are then dropped.
        List<GiftDataObj> giftList = GiftDB.getInstance().getDao().query("status = ?"
                , new String[]{String.valueOf(1)}, null, null, "position", null);
        if(giftList != null && giftList.size() > 0) {
            List<GiftInfo> list = new ArrayList<GiftInfo>(giftList.size());
            for (int i = 0; i < giftList.size(); i++) {
                GiftInfo giftInfo = new GiftInfo(giftList.get(i));
                if(!giftInfo.isVersionNotSupported()) {
                    list.add(giftInfo);
                }
            }
            // This can be an empty list when every row was filtered out, while null means the
            // query found no rows.
            return list;
        }
        return null;
    }

    /**
     * 给定礼物id列表拿对应的所有礼物
     */
    public static List<GiftInfo> getGiftsByIds(List<String> ids){
        if(ids == null || ids.size() == 0){
            return null;
        }
        int size = ids.size();
        String[] args = new String[size];
        for(int i = 0; i < size; i++){
            args[i] = ids.get(i);
        }
        // One argument is supplied for each id, and the selection is built for that same count. No
        // ordering is passed, so the result order need not match ids, and ids with no row are
        // simply absent.
        String selection = SqlUtils.buildInSelection("giftId", size);
        List<GiftDataObj> giftList = GiftDB.getInstance().getDao().query(selection, args, null, null, null, null);
        if(giftList != null && giftList.size() > 0) {
            List<GiftInfo> list = new ArrayList<GiftInfo>(giftList.size());
            for (int i = 0; i < giftList.size(); i++) {
                list.add(new GiftInfo(giftList.get(i)));
            }
            return list;
        }
        return null;
    }

    /**
     * 拿所有礼物余额
     */
    public static List<GiftBalance> getAllGiftBalances(){
        // Reads every balance row without a filter or ordering, and returns null when the table is
        // empty.
        List<GiftBalanceDataObj> balanceList = GiftBalanceDB.getInstance().getDao().query(null, null, null, null, null, null);
        if(balanceList != null && balanceList.size() > 0) {
            List<GiftBalance> list = new ArrayList<GiftBalance>(balanceList.size());
            for (int i = 0; i < balanceList.size(); i++) {
                list.add(new GiftBalance(balanceList.get(i)));
            }
            return list;
        }
        return null;
    }

    /**
     * 保存礼物余额
     */
    public static void saveGiftBalances(List<GiftBalance> balances){
        // Unlike saveGifts, this clears the table before checking the input, so a null or empty
        // list leaves no balances stored.
        GiftBalanceDB.getInstance().getDao().delete(null, null, false);

        if(balances != null && balances.size() > 0) {
            List<GiftBalanceDataObj> balanceList = new ArrayList<>(balances.size());
            for (GiftBalance information : balances) {
                if (information != null) {
                    GiftBalanceDataObj giftBalance = new GiftBalanceDataObj();
                    giftBalance.setGiftId(information.giftId);
                    giftBalance.setGiftNum(information.giftNum);
                    giftBalance.setVersion(information.version);
                    balanceList.add(giftBalance);
                }
            }
            GiftBalanceDB.getInstance().getDao().bulkInsert(balanceList);
        }
    }

    /**
     * 保存礼物余额
     */
    public static void saveGiftBalance(GiftBalance giftBalance){
        // A null balance is ignored. Otherwise the row is looked up by giftId before writing.
        if(giftBalance != null){
            List<GiftBalanceDataObj> giftBalanceList
                    = GiftBalanceDB.getInstance().getDao().query("giftId = ?", new String[]{giftBalance.giftId}, null, null, null, null);
            GiftBalanceDataObj balance;
            // Reuses the stored row for this giftId, so the write updates it instead of
            // adding a second row.
            if (giftBalanceList != null && giftBalanceList.size() > 0) {
                balance = giftBalanceList.get(0);
                balance.setVersion(giftBalance.version);
                balance.setGiftNum(giftBalance.giftNum);
            } else {
                balance = new GiftBalanceDataObj();
                balance.setGiftId(giftBalance.giftId);
                balance.setGiftNum(giftBalance.giftNum);
                balance.setVersion(giftBalance.version);
            }
            // The single row is wrapped in a one-element list to use the DAO's bulk insert.
            GiftBalanceDB.getInstance().getDao().bulkInsert(Collections.singletonList(balance));
        }
    }

    /**
     * 拉取手机机型等级
     */
    public static int fetchPhoneModelLevel(){
        ImGameConfig.PhoneModelLevelRequest request = new ImGameConfig.PhoneModelLevelRequest();
        PacketData packet = new PacketData();
        packet.setCommand("Phone.Model.Level");
        packet.setData(MessageNano.toByteArray(request));
        // This request waits at most 5 seconds, half the timeout used by the other requests here.
        PbResult result = PbResult.parsePacket(1,
                KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 5 * 1000), null, ImGameConfig.PhoneModelLevelResponse.class, -1, false);
        if(result != null && result.isSuccess()){
            ImGameConfig.PhoneModelLevelResponse response = (ImGameConfig.PhoneModelLevelResponse) result.getExtra();
            if(response != null){
                return response.phoneModelLevel;
            }
        }
        // Returns 0 on failure or a missing response, so a failed fetch cannot be told apart from
        // a level of 0 reported by the server.
        return 0;
    }

    /**
     * 拉取礼物列表
     */
    public static PbResult<GiftListData> fetchGiftList(String version){
        ImGameGift.GetGiftListRequest request = new ImGameGift.GetGiftListRequest();
        // The caller's version string goes into the request unchanged.
        request.version = version;
        PacketData packet = new PacketData();
        packet.setCommand("Gift.List");
        packet.setData(MessageNano.toByteArray(request));
        // Blocks up to 10 seconds, and the reply is parsed into GiftListData.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000),
                GiftListData.class, ImGameGift.GetGiftListResponse.class);
    }

    /**
     * 拉取礼物详情
     */
    public static PbResult<GiftInfo> fetchGiftDetail(String giftId){
        // An empty or null giftId returns null without contacting the server.
        if(TextUtils.isEmpty(giftId)){
            Logger.e("GiftBiz", "getGiftDetail Error ---- empty giftId");
            return null;
        }
        ImGameGift.GetGiftRequest request = new ImGameGift.GetGiftRequest();
        request.id = giftId;
        PacketData packet = new PacketData();
        packet.setCommand("Gift.Get");
        packet.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000),
                GiftInfo.class, ImGameGift.GetGiftResponse.class);
    }

    /**
     * 拉取礼物余额
     */
    public static PbResult<GiftBalance> fetchGiftBalance(){
        ImGameGift.GiftBalanceRequest request = new ImGameGift.GiftBalanceRequest();
        PacketData packet = new PacketData();
        packet.setCommand("Gift.Balance.Get");
        packet.setData(MessageNano.toByteArray(request));
        // This parse uses 2 as its first argument where the other requests pass 1.
        return PbResult.parsePacket(2, KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000),
                GiftBalance.class, ImGameGift.GiftBalanceResponse.class);
    }

    /**
     * 送礼物房间
     */
    public static PbResult giveGiftInChatRoom(int requestType, String giftId, long receiverId, String chatRoomId, long seqId, String orderId, int num){
        if(TextUtils.isEmpty(giftId)){
            Logger.e("GiftBiz", "giveGiftChatRoom Error ---- empty giftId");
            return null;
        }
        // Receiver ids of zero or below are rejected before the request is built.
        if(receiverId <= 0){
            Logger.e("GiftBiz", "giveGiftChatRoom Error ---- illegal param receiver:" + receiverId);
            return null;
        }
        if(TextUtils.isEmpty(chatRoomId)){
            Logger.e("GiftBiz", "giveGiftChatRoom Error ---- empty chatRoomId");
            return null;
        }

        ImGameGift.GiveGiftMultiChatRoomRequest request = new ImGameGift.GiveGiftMultiChatRoomRequest();
        request.giftId = giftId;
        ImBasic.User receiver = new ImBasic.User();
        receiver.uid = receiverId;
        // Every ImBasic.User built in this class carries this same appId value.
        receiver.appId = 3;
        request.receiver = receiver;
        request.chatRoomId = chatRoomId;
        // The numeric seqId is sent as a decimal string, so 42 becomes "42". orderId and num are
        // copied as given.
        request.seqId = String.valueOf(seqId);
        request.orderId = orderId;
        request.quantity = num;

        PacketData packet = new PacketData();
        packet.setCommand("Gift.Give.MultiChatRoom");
        packet.setData(MessageNano.toByteArray(request));
        // requestType is passed to parsePacket unchanged, together with the true flag.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000),
                null, ImGameGift.GiveGiftResponse.class, requestType, true);
    }

    /**
     * 送礼物单聊
     */
    public static PbResult giveGiftC2C(String giftId, long receiverId, long seqId){
        // Same checks as the chat-room variant, but there is no room id and no order id or
        // quantity.
        if(TextUtils.isEmpty(giftId)){
            Logger.e("GiftBiz", "giveGiftC2C Error ---- empty giftId");
            return null;
        }
        if(receiverId <= 0){
            Logger.e("GiftBiz", "giveGiftC2C Error ---- illegal param receiver:" + receiverId);
            return null;
        }

        ImGameGift.GiveGiftChatRequest request = new ImGameGift.GiveGiftChatRequest();
        request.giftId = giftId;
        ImBasic.User receiver = new ImBasic.User();
        receiver.uid = receiverId;
        receiver.appId = 3;
        request.receiver = receiver;
        request.seqId = String.valueOf(seqId);

        PacketData packet = new PacketData();
        packet.setCommand("Gift.Give.Chat");
        packet.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000),
                null, ImGameGift.GiveGiftResponse.class, true);
    }

    /**
     * 同步时有新增礼物列表
     */
    public static PbResult<ChatGiftIds> fetchChatNewGiftList(long giverId, String chatRoomId){
        // The giver id must be positive. chatRoomId is optional.
        if(giverId <= 0){
            Logger.e("GiftBiz", "illegal param----giver:" + giverId);
            return null;
        }

        ImGameGift.ChatNewGiftListRequest request = new ImGameGift.ChatNewGiftListRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = giverId;
        user.appId = 3;
        request.giver = user;
        // When chatRoomId is empty or null, the field keeps its default, so one method covers
        // requests both with and without a room.
        if(!TextUtils.isEmpty(chatRoomId)){
            request.chatRoomId = chatRoomId;
        }
        PacketData packet = new PacketData();
        packet.setCommand("Gift.Chat.NewList");
        packet.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000),
                ChatGiftIds.class, ImGameGift.ChatNewGiftListResponse.class);
    }

    /**
     * 同步handle消费
     */
    public static PbResult consumeChatGiftPush(String id, long giverId, @Nullable String chatRoomId){
        // The giver is checked before the record id, so a call with both invalid logs only the
        // giver error.
        if(giverId <= 0){
            Logger.e("GiftBiz", "consumeChatGiftPush Error ---- illegal param giver:" + giverId);
            return null;
        }

        if(TextUtils.isEmpty(id)){
            Logger.e("GiftBiz", "consumeChatGiftPush Error ---- empty giftId");
            return null;
        }

        ImGameGift.GiftChatPushConsumeRequest request = new ImGameGift.GiftChatPushConsumeRequest();
        // The nullable chatRoomId is set only when it is non-empty.
        if(!TextUtils.isEmpty(chatRoomId)){
            request.chatRoomId = chatRoomId;
        }
        request.giftRecordId = id;
        ImBasic.User user = new ImBasic.User();
        user.uid = giverId;
        user.appId = 3;
        request.giver = user;
        PacketData packet = new PacketData();
        packet.setCommand("Gift.Push.Chat.Consume");
        packet.setData(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000),
                null, ImGameGift.GiftChatPushConsumeResponse.class);
    }

    /**
     * 获取用户礼物墙
     */
    public static PbResult<UserGiftRecordList> fetchUserGiftList(int type, String offset, boolean asyncMode){
        ImGameGift.GetUserGiftListRequest request = new ImGameGift.GetUserGiftListRequest();
        // An empty or null offset leaves the field at its default.
        if(!TextUtils.isEmpty(offset)) {
            request.offset = offset;
        }
        request.listType = type;
        PacketData packet = new PacketData();
        packet.setCommand("Gift.User.List");
        packet.setData(MessageNano.toByteArray(request));
        // asyncMode is passed through to parsePacket, along with the list type already set in the
        // request.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10 * 1000),
                UserGiftRecordList.class, ImGameGift.GetUserGiftListResponse.class, asyncMode);
    }
}
