/*
 * Keeps a local copy of the blacklist and calls the server's blacklist commands synchronously. The
 * local copy lives in KvtBiz as type 3 records, keyed by the decimal uid string with a null value.
 * Each server method builds a nano protobuf request and wraps it in a PacketData under a command
 * name. It then blocks on KwaiLinkClientManager.sendSync and checks the reply with
 * KwaiLinkPacketProcessor, turning any KwaiLinkPackProcessException into the error code and
 * message of a GlobalRawResponse. None of the server methods read or write the local records, so
 * callers keep the two in step themselves.
 */
package com.kwai.sogame.combus.relation.friend.biz;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.blacklist.nano.ImGameBlackList;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单相关业务
 */
public class BlackListBiz {

    /**
     * Removes every type 3 record at once, passing true as the store flag just as the other writes
     * in this class do.
     */
    public static void deleteAllBlackList() {
        KvtBiz.deleteKvtByType(3, true);
    }

    /**
     * Wraps the id in a one-element list so the list overload does the key conversion; for example
     * 42 is deleted as the key "42".
     */
    public static void deleteBlackList(long uid) {
        List<Long> list = new ArrayList<>(1);
        list.add(uid);
        deleteBlackList(list);
    }

    public static void deleteBlackList(List<Long> uidList) {
        // Null or empty input returns before the store is touched.
        if (uidList == null || uidList.isEmpty()) {
            return;
        }
        // Keys are the decimal strings of the uids, which is the same form insertBlackList and
        // bulkInsertBlackList write.
        List<String> list = new ArrayList<>(uidList.size());
        for (long uid : uidList) {
            list.add(String.valueOf(uid));
        }
        KvtBiz.deleteKvt(3, list, true);
    }

    public static long[] getAllBlackList() {
        List<KvtDataObj> list = KvtBiz.getKvtByType(3);
        // Returns null rather than an empty array when no type 3 record exists, so callers must
        // check for null.
        if (list == null || list.isEmpty()) {
            return null;
        }

        long[] uids = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // Each key is parsed back to a long with -1 passed as the fallback value; the array
            // order follows the list the store returns.
            uids[i] = ConvertUtils.getLong(list.get(i).getKey(), -1);
        }

        return uids;
    }

    /**
     * Ids of zero or below are rejected with false; otherwise success means the store reported a
     * count above zero.
     */
    public static boolean insertBlackList(long uid) {
        if (uid <= 0) {
            return false;
        }
        return KvtBiz.insertKvt(new KvtDataObj(String.valueOf(uid), null, 3), true) > 0;
    }
    
    /**
     * Ids of zero or below are dropped silently, so [5, 0, -2, 7] writes only the keys "5" and
     * "7"; the result is true only when the bulk insert reports more than zero.
     */
    public static boolean bulkInsertBlackList(List<Long> uidList) {
        if (uidList == null || uidList.isEmpty()) {
            return false;
        }

        List<KvtDataObj> list = new ArrayList<>(uidList.size());
        for (long uid : uidList) {
            if (uid > 0) {
                list.add(new KvtDataObj(String.valueOf(uid), null, 3));
            }
        }
        return KvtBiz.bulkInsertKvt(list, true) > 0;
    }

    /**
     * Sends BlackList.Add for the user and waits on sendSync with a 10000 timeout; the reply is
     * parsed only to detect failure, so a successful result carries no data.
     */
    public static GlobalRawResponse blacklistAddBySendSync(long uid) {
        ImGameBlackList.BlackListAddRequest pbRequest = new ImGameBlackList.BlackListAddRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        pbRequest.user = user;

        PacketData request = new PacketData();
        request.setCommand("BlackList.Add");
        request.setData(MessageNano.toByteArray(pbRequest));

        GlobalRawResponse globalResp = new GlobalRawResponse();
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(request,
                10000);
        try {
            KwaiLinkPacketProcessor.processPacket(response, ImGameBlackList.BlackListAddResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            // A failure is folded into the returned object instead of being thrown, and the caller
            // reads it from the error code.
            MyLog.w("blacklistAdd " + e.getMessage());
            globalResp.setMsg(e.getMessage());
            globalResp.setErrorCode(e.getErrorCode());
        }
        return globalResp;
    }

    /**
     * Follows the same flow as blacklistAddBySendSync, but with the BlackList.Delete command and
     * its response type.
     */
    public static GlobalRawResponse blacklistDeleteBySendSync(long uid) {
        ImGameBlackList.BlackListDeleteRequest pbRequest = new ImGameBlackList.BlackListDeleteRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = uid;
        user.appId = 3;
        pbRequest.user = user;

        PacketData request = new PacketData();
        request.setCommand("BlackList.Delete");
        request.setData(MessageNano.toByteArray(pbRequest));

        GlobalRawResponse globalResp = new GlobalRawResponse();
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(request,
                10000);
        try {
            KwaiLinkPacketProcessor.processPacket(response,
                    ImGameBlackList.BlackListDeleteResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            MyLog.w("blacklistDelete " + e.getMessage());
            globalResp.setErrorCode(e.getErrorCode());
            globalResp.setMsg(e.getMessage());
        }
        return globalResp;
    }

    
    /**
     * Fetches one page of the server blacklist starting at the given sync offset; on success the
     * parsed BlackListGetResponse becomes the data, otherwise the data stays unset and the error
     * fields are filled.
     */
    public static GlobalRawResponse<ImGameBlackList.BlackListGetResponse> blacklistGetFromServer(long offset) {
        MyLog.v("blacklistGet offset=" + offset);
        ImBasic.SyncCookie syncCookie = new ImBasic.SyncCookie();
        syncCookie.syncOffset = offset;

        ImGameBlackList.BlackListGetRequest pbRequest = new ImGameBlackList.BlackListGetRequest();
        pbRequest.syncCookie = syncCookie;
        PacketData request = new PacketData();
        request.setCommand("BlackList.Get");
        request.setData(MessageNano.toByteArray(pbRequest));

        GlobalRawResponse<ImGameBlackList.BlackListGetResponse> globalResp = new GlobalRawResponse<ImGameBlackList.BlackListGetResponse>();
        PacketData response = KwaiLinkClientManager.getInstance().sendSync(request,
                10000);
        try {
            ImGameBlackList.BlackListGetResponse resp = KwaiLinkPacketProcessor.processPacket(response,
                    ImGameBlackList.BlackListGetResponse.class);
            globalResp.setData(resp);
        } catch (KwaiLinkPackProcessException e) {
            MyLog.w("blacklistDelete " + e.getMessage());
            globalResp.setErrorCode(e.getErrorCode());
            globalResp.setMsg(e.getMessage());
        }
        return globalResp;
    }
}
