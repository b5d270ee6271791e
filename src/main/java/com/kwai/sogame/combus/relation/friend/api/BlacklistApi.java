/*
 * Keeps a local cache of blacklisted uids under business type 3 and sends blacklist add, delete
 * and fetch commands to the server. The cache methods turn each uid into its decimal string and
 * use it as the record key with no stored value, so reading the cache gives back only uids. The
 * network methods build a protobuf nano request and send it synchronously with a 10-second
 * timeout. A parse failure becomes an error code and message on the returned PacketResult. The
 * network calls never touch the cache, so callers must keep the two in step.
 */
package com.kwai.sogame.combus.relation.friend.api;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.blacklist.nano.ImGameBlackList;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.storage.AppBizDataManager;
import com.kwai.chat.components.appbiz.storage.AppBizRecord;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单的本地缓存（业务类型 3）与网络请求
 */
public class BlacklistApi {
    /**
     * ***** cache ********
     */
    public static void clearCache() {
        // Clears every record of business type 3, passing true as the second argument.
        AppBizDataManager.clearCache(3, true);
    }

    /**
     * 从缓存中移除以{@code blackUid}为键的记录
     *
     * @param blackUid 黑名单成员的uid
     */
    public static void removeUid(long blackUid) {
        // Wraps the single uid in a one-element list so that removal goes through the same key
        // conversion as removeUids.
        ArrayList<Long> list = new ArrayList<>(1);
        list.add(blackUid);
        removeUids(list);
    }

    /**
     * 从缓存中移除以{@code blackUids}为键的记录
     *
     * @param blackUids 黑名单uid列表
     */
    public static void removeUids(List<Long> blackUids) {
        // Null or empty input returns at once without calling the data manager.
        if (blackUids == null || blackUids.isEmpty()) {
            return;
        }
        List<String> keys = new ArrayList<>(blackUids.size());
        for (long uid : blackUids) {
            // Keys are the decimal form of the uid, for example 10086 becomes "10086", which
            // matches how addUids writes them.
            keys.add(String.valueOf(uid));
        }
        AppBizDataManager.removeByIds(3, keys, true);
    }

    /**
     * 加载缓存中的黑名单uid集合
     */
    public static long[] getCachedUids() {
        List<AppBizRecord> values = AppBizDataManager.getRecords(3);
        if (values == null || values.isEmpty()) {
            // Returns null rather than an empty array when nothing is cached, so callers must
            // check for null.
            return null;
        }
        long[] blackListUids = new long[values.size()];
        for (int i = 0; i < values.size(); i++) {
            // A key that does not parse as a long becomes -1 instead of being dropped, so the
            // array length always equals the record count.
            blackListUids[i] = NumberUtils.parseLong(values.get(i).getKey(), -1L);
        }
        return blackListUids;
    }

    /**
     * 添加黑名单成员到缓存中
     *
     * @param addUids 要添加的用户id
     */
    public static boolean addUids(List<Long> addUids) {
        if (addUids == null || addUids.isEmpty()) {
            // Returns false for null or empty input without touching storage.
            return false;
        }
        ArrayList<AppBizRecord> records = new ArrayList<>(addUids.size());
        for (long uid : addUids) {
            // Uids of 0 or less are skipped; if every uid is skipped, the empty list is still
            // passed to insertRecords and its result is returned.
            if (uid > 0) {
                records.add(new AppBizRecord(String.valueOf(uid), null, 3));
            }
        }
        return AppBizDataManager.insertRecords(records, true);
    }

    /**
     * 添加黑名单成员到缓存中
     *
     * @param addUid 要添加的用户id
     */
    public static boolean addUid(long addUid) {
        // Short-circuits, so a uid of 0 or less returns false and never reaches storage.
        return addUid > 0 && AppBizDataManager.insertRecord(new AppBizRecord(String.valueOf(addUid), null,
                3), true);
    }

    /**
     * ***** Network ********
     */
    public static PacketResult blacklistAdd(long blackUid) {
        // On success the result has no data and no error set; on failure it gets the exception's
        // code and message.
        ImGameBlackList.BlackListAddRequest request = new ImGameBlackList.BlackListAddRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = blackUid;
        user.appId = 3;
        request.user = user;
        PacketData packetData = new PacketData();
        packetData.setCommand("BlackList.Add");
        packetData.setData(MessageNano.toByteArray(request));
        PacketResult result = new PacketResult();
        // sendSync blocks the calling thread for up to 10000 ms while it waits for the response.
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        try {
            // The parsed response is discarded; only whether parsing throws decides success.
            PacketParseUtil.parseResponse(responseData, ImGameBlackList.BlackListAddResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("blacklistAdd " + e.getMessage());
            result.setMessage(e.getMessage());
            result.setErrorCode(e.getErrorCode());
        }
        return result;
    }

    /**
     * Works like blacklistAdd but sends the delete command, with the same error handling.
     */
    public static PacketResult blacklistDelete(long blackUid) {
        ImGameBlackList.BlackListDeleteRequest request = new ImGameBlackList.BlackListDeleteRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = blackUid;
        user.appId = 3;
        request.user = user;
        PacketData packetData = new PacketData();
        packetData.setCommand("BlackList.Delete");
        packetData.setData(MessageNano.toByteArray(request));
        PacketResult result = new PacketResult();
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        try {
            PacketParseUtil.parseResponse(responseData, ImGameBlackList.BlackListDeleteResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("blacklistDelete " + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * Fetches a page of the server blacklist starting at the sync offset; on success the parsed
     * response becomes the result's data, and on failure data stays unset while the error fields
     * are filled.
     */
    public static PacketResult<ImGameBlackList.BlackListGetResponse> getBlacklist(long offset) {
        Logger.info("blacklistGet offset=" + offset);
        ImBasic.SyncCookie syncCookie = new ImBasic.SyncCookie();
        syncCookie.syncOffset = offset;
        ImGameBlackList.BlackListGetRequest request = new ImGameBlackList.BlackListGetRequest();
        request.syncCookie = syncCookie;
        PacketData packetData = new PacketData();
        packetData.setCommand("BlackList.Get");
        packetData.setData(MessageNano.toByteArray(request));
        PacketResult<ImGameBlackList.BlackListGetResponse> result = new PacketResult<>();
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        try {
            ImGameBlackList.BlackListGetResponse response = PacketParseUtil.parseResponse(responseData, ImGameBlackList.BlackListGetResponse.class);
            result.setData(response);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("blacklistDelete " + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }
}
