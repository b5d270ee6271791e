/*
 * Keeps the gift catalog and per-gift balances in two local databases, and wraps the network calls
 * for gifts. Catalog and balance reads turn database entities into GiftInfo or GiftBalance
 * objects, and return null rather than an empty list when nothing matches. Each network method
 * first checks its arguments, logging and returning null when one is invalid. It then fills a nano
 * protobuf request, encodes it into a PacketData under a topic from GiftCommands.Commands, sends
 * it through the link manager singleton and hands the raw reply to PbResult.parse. Only static
 * members are used; the databases and the link manager are reached through their getInstance
 * singletons.
 */
package app.core;

import com.kwai.chat.components.mydao.SqlHelper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:礼物的请求，礼物库存地请求，礼物的发送
 */
public class GiftBiz {

    /**
     * Log tag used by every validation error logged in this class.
     */
    public static final String TAG = "GiftBiz";

    /**
     * Looks the gift up by giftId in the local catalog only; if several rows match, the first one
     * the query returns is wrapped, and no match gives null rather than a network fetch.
     */
    public static GiftInfo getGiftById(String giftId) {
        List<GiftEntity> list = GiftDatabase.getInstance().getGiftDao().query("giftId = ?", new String[]{giftId}, null, null, null, null);
        if (list == null || list.size() == 0) {
            return null;
        }
        return new GiftInfo(list.get(0));
    }

    /**
     * A null or empty list returns before the table is touched, so the old catalog survives;
     * otherwise the whole table is cleared first and then rebuilt from the list.
     */
    public static void saveGifts(List<GiftInfo> giftList) {
        if (giftList == null || giftList.size() == 0) {
            return;
        }
        GiftDatabase.getInstance().getGiftDao().clearTable(false);
        List<GiftEntity> newList = new ArrayList<>(giftList.size());
        // Each gift is passed its index in the input list, and skipped nulls still use up an
        // index: for [a, null, b], a gets 0 and b gets 2.
        for (int i = 0; i < giftList.size(); i++) {
            GiftInfo giftInfo = giftList.get(i);
            if (giftInfo == null) {
                continue;
            }
            newList.add(giftInfo.toPb(i));
        }
        // If every element was null, the table stays cleared and an empty list is inserted.
        GiftDatabase.getInstance().getGiftDao().insertAll(newList);
    }

    public static List<GiftInfo> getOnSaleGifts() {
        // Reads only rows whose status column equals 1, sorted by the position column, and wraps
        // each one in a GiftInfo.
        List<GiftEntity> list = GiftDatabase.getInstance().getGiftDao().query("status = ?", new String[]{String.valueOf(1)}, null, null, "position", null);
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<GiftInfo> result = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            result.add(new GiftInfo(list.get(i)));
        }
        return result;
    }

    /**
     * Null or empty ids return null before any query is built.
     */
    public static List<GiftInfo> getGiftsByIds(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return null;
        }
        int size = ids.size();
        // The argument array and the clause from inClause are built for the same size, which keeps
        // their counts equal.
        String[] orderWhereArgs = new String[size];
        for (int i = 0; i < size; i++) {
            orderWhereArgs[i] = ids.get(i);
        }
        String orderWhere = SqlHelper.inClause("giftId", size);
        // No order is requested, so the result order need not follow ids; ids missing from the
        // catalog are simply absent, so the list can be shorter than ids.
        List<GiftEntity> list = GiftDatabase.getInstance().getGiftDao().query(orderWhere, orderWhereArgs, null, null, null, null);
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<GiftInfo> result = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            result.add(new GiftInfo(list.get(i)));
        }
        return result;
    }

    /**
     * Loads every balance row with no filter or order; an empty table gives null.
     */
    public static List<GiftBalance> getAllBalances() {
        List<GiftBalanceEntity> list = GiftBalanceDatabase.getInstance().getDao().query(null, null, null, null, null, null);
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<GiftBalance> result = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            result.add(new GiftBalance(list.get(i)));
        }
        return result;
    }

    /**
     * Unlike saveGifts, the table is cleared even when balances is null or empty, so passing null
     * wipes all stored balances.
     */
    public static void saveBalances(List<GiftBalance> balances) {
        GiftBalanceDatabase.getInstance().getDao().clearTable(false);
        if (balances != null && balances.size() > 0) {
            List<GiftBalanceEntity> entities = new ArrayList<>(balances.size());
            for (GiftBalance giftBalance : balances) {
                if (giftBalance == null) {
                    continue;
                }
                // Copies giftId, count and version into a fresh entity; null entries are skipped
                // without affecting the rest.
                GiftBalanceEntity entity = new GiftBalanceEntity();
                entity.setGiftId(giftBalance.giftId);
                entity.setGiftNum(giftBalance.count);
                entity.setVersion(giftBalance.version);
                entities.add(entity);
            }
            GiftBalanceDatabase.getInstance().getDao().insertAll(entities);
        }
    }

    /**
     * Upserts one balance keyed by giftId: an existing row keeps its entity and gets the new
     * version and count, otherwise a new entity is created; either way, save writes it.
     */
    public static void saveBalance(GiftBalance balance) {
        if (balance == null) {
            return;
        }
        GiftBalanceEntity entity = null;
        List<GiftBalanceEntity> list = GiftBalanceDatabase.getInstance().getDao().query("giftId = ?", new String[]{balance.giftId}, null, null, null, null);
        if (list != null && list.size() > 0) {
            entity = list.get(0);
            entity.setVersion(balance.version);
            entity.setGiftNum(balance.count);
        } else {
            entity = new GiftBalanceEntity();
            entity.setGiftId(balance.giftId);
            entity.setGiftNum(balance.count);
            entity.setVersion(balance.version);
        }
        GiftBalanceDatabase.getInstance().getDao().save(entity);
    }

    /**
     * Sends the caller's version string unchanged; the raw reply is parsed from
     * GetGiftListResponse into a GiftListResult.
     */
    public static PbResult<GiftListResult> fetchGiftList(String version) {
        ImGameGift.GetGiftListRequest request = new ImGameGift.GetGiftListRequest();
        request.version = version;
        PacketData packetData = new PacketData();
        packetData.setTopic(GiftCommands.Commands.giftList);
        packetData.setPayload(MessageNano.toByteArray(request));
        // Every request in this class passes 10000 as the second argument to sendSyncRaw.
        return PbResult.parse(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), GiftListResult.class, ImGameGift.GetGiftListResponse.class);
    }

    /**
     * An empty or null id returns null without sending, so callers must handle null as well as
     * whatever the PbResult reports.
     */
    public static PbResult<GiftInfo> fetchGiftDetail(String id) {
        if (TextUtils.isEmpty(id)) {
            Logger.e(TAG, "getGiftDetail Error ---- empty giftId");
            return null;
        }
        ImGameGift.GetGiftRequest req = new ImGameGift.GetGiftRequest();
        req.id = id;
        PacketData packetData = new PacketData();
        packetData.setTopic(GiftCommands.Commands.giftGet);
        packetData.setPayload(MessageNano.toByteArray(req));
        return PbResult.parse(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), GiftInfo.class, ImGameGift.GetGiftResponse.class);
    }

    /**
     * Takes no arguments and sends an empty request; it is the only call here that passes 2 rather
     * than 1 as the first argument to parse.
     */
    public static PbResult<GiftBalance> fetchGiftBalance() {
        ImGameGift.GiftBalanceRequest req = new ImGameGift.GiftBalanceRequest();
        PacketData packetData = new PacketData();
        packetData.setTopic(GiftCommands.Commands.balanceGet);
        packetData.setPayload(MessageNano.toByteArray(req));
        return PbResult.parse(2, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), GiftBalance.class, ImGameGift.GiftBalanceResponse.class);
    }

    /**
     * Checks run in the order giftId, uid, chatId, and the first failure logs and returns null;
     * uid must be positive. Only this method forwards viewClsHashCode to parse, together with
     * true.
     */
    public static PbResult giveGiftToChatRoom(int viewClsHashCode, String giftId, long uid, String chatId, long seqId, String orderId, int count) {
        if (TextUtils.isEmpty(giftId)) {
            Logger.e(TAG, "giveGiftChatRoom Error ---- empty giftId");
            return null;
        }
        if (uid <= 0) {
            Logger.e(TAG, "giveGiftChatRoom Error ---- illegal param receiver:" + uid);
            return null;
        }
        if (TextUtils.isEmpty(chatId)) {
            Logger.e(TAG, "giveGiftChatRoom Error ---- empty chatRoomId");
            return null;
        }

        ImGameGift.GiveGiftMultiChatRoomRequest req = new ImGameGift.GiveGiftMultiChatRoomRequest();
        req.giftId = giftId;
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        // appId is the same fixed value 3 in every request here that carries a user.
        user.appId = 3;
        req.receiver = user;
        req.chatRoomId = chatId;
        // seqId travels as its decimal string, so 42 becomes "42"; orderId is copied without
        // checks and count is not validated.
        req.seqId = String.valueOf(seqId);
        req.orderId = orderId;
        req.quantity = count;

        PacketData packetData = new PacketData();
        packetData.setTopic(GiftCommands.Commands.giveMultiChatRoom);
        packetData.setPayload(MessageNano.toByteArray(req));
        return PbResult.parse(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), null, ImGameGift.GiveGiftResponse.class, viewClsHashCode, true);
    }

    /**
     * Like the chat-room send but without a room, order or quantity; only giftId and a positive
     * uid are checked, and parse gets no result class plus true.
     */
    public static PbResult giveGiftC2C(String giftId, long uid, long seqId) {
        if (TextUtils.isEmpty(giftId)) {
            Logger.e(TAG, "giveGiftC2C Error ---- empty giftId");
            return null;
        }
        if (uid <= 0) {
            Logger.e(TAG, "giveGiftC2C Error ---- illegal param receiver:" + uid);
            return null;
        }

        ImGameGift.GiveGiftChatRequest req = new ImGameGift.GiveGiftChatRequest();
        req.giftId = giftId;
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        req.receiver = user;
        req.seqId = String.valueOf(seqId);

        PacketData packetData = new PacketData();
        packetData.setTopic(GiftCommands.Commands.giveChat);
        packetData.setPayload(MessageNano.toByteArray(req));
        return PbResult.parse(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), null, ImGameGift.GiveGiftResponse.class, true);
    }

    /**
     * uid identifies the giver and must be positive; chatRoomId is optional and is left at its
     * default when null or empty.
     */
    public static PbResult<NewGiftIdList> fetchChatNewGiftList(long uid, String chatRoomId) {
        if (uid <= 0) {
            Logger.e(TAG, "illegal param----giver:" + uid);
            return null;
        }
        ImGameGift.ChatNewGiftListRequest req = new ImGameGift.ChatNewGiftListRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        req.giver = user;
        if (!TextUtils.isEmpty(chatRoomId)) {
            req.chatRoomId = chatRoomId;
        }
        PacketData packetData = new PacketData();
        packetData.setTopic(GiftCommands.Commands.chatNewList);
        packetData.setPayload(MessageNano.toByteArray(req));
        return PbResult.parse(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), NewGiftIdList.class, ImGameGift.ChatNewGiftListResponse.class);
    }

    /**
     * chatId may be null; a null or empty chatId leaves the request field at its default value.
     * The uid check runs before the giftRecordId check.
     */
    public static PbResult consumeChatGiftPush(String giftRecordId, long uid, @Nullable String chatId) {
        if (uid <= 0) {
            Logger.e(TAG, "consumeChatGiftPush Error ---- illegal param giver:" + uid);
            return null;
        }
        if (TextUtils.isEmpty(giftRecordId)) {
            Logger.e(TAG, "consumeChatGiftPush Error ---- empty giftId");
            return null;
        }

        ImGameGift.GiftChatPushConsumeRequest request = new ImGameGift.GiftChatPushConsumeRequest();
        if (!TextUtils.isEmpty(chatId)) {
            request.chatRoomId = chatId;
        }
        request.giftRecordId = giftRecordId;
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        request.giver = user;

        PacketData packetData = new PacketData();
        packetData.setTopic(GiftCommands.Commands.pushChatConsume);
        packetData.setPayload(MessageNano.toByteArray(request));
        // The reply is parsed against GiftChatPushConsumeResponse with null as the result class,
        // so callers receive an untyped PbResult.
        return PbResult.parse(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), null, ImGameGift.GiftChatPushConsumeResponse.class);
    }

    /**
     * offset is sent only when non-empty and listType is always set, while direction never enters
     * the request and is passed only to parse.
     */
    public static PbResult<GiftRecordListData> fetchUserGiftList(int listType, String offset, boolean direction) {
        ImGameGift.GetUserGiftListRequest req = new ImGameGift.GetUserGiftListRequest();
        if (!TextUtils.isEmpty(offset)) {
            req.offset = offset;
        }
        req.listType = listType;
        PacketData packetData = new PacketData();
        packetData.setTopic(GiftCommands.Commands.userList);
        packetData.setPayload(MessageNano.toByteArray(req));
        return PbResult.parse(1, KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000), GiftRecordListData.class, ImGameGift.GetUserGiftListResponse.class, direction);
    }

}
