/*
 * Wraps the local blacklist store and the server's blacklist calls. Locally, each blocked user is
 * one key-value entry of type 3 whose key is the uid as a decimal string and whose value is empty,
 * so saving, deleting and loading all meet on that string key. The remote methods build a protobuf
 * request, send it with a blocking sendSyncRaw call, and turn a parse failure into the error code
 * and message of a GenericResult. Nothing here links the two sides: a caller that blocks or
 * unblocks on the server must update the local entries itself.
 */
package app.core;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.blacklist.nano.ImGameBlackList;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 黑名单相关接口接口
 */
public class BlacklistApi {

    /**
     * 清空黑名单
     */
    public static void clearAllBlacklist() {
        // 3 is the key-value type of blacklist entries
        KeyValueQueries.deleteByType(3, true);
    }

    /**
     * 清除一个黑名单
     */
    public static void clearBlacklistUser(long uid) {
        // Wraps the one uid in a list so that single and batch deletes build their keys the same
        // way.
        List<Long> uids = new ArrayList<>(1);
        uids.add(uid);
        clearBlacklistUsers(uids);
    }

    /**
     * 清除一些黑名单
     */
    public static void clearBlacklistUsers(List<Long> uids) {
        if (uids == null || uids.isEmpty()) {
            return;
        }
        List<String> keys = new ArrayList<>(uids.size());
        // Keys use String.valueOf, the same form the save methods write, so uid 42 deletes the
        // entry stored under "42".
        for (Long target : uids) {
            keys.add(String.valueOf(target.longValue()));
        }
        KeyValueQueries.deleteByKeys(3, keys, true);
    }

    /**
     * 读数据库载入黑名单数据
     */
    public static long[] loadBlacklistIds() {
        // Returns null rather than an empty array when nothing is stored, so callers must check
        // for null.
        List<KvtItem> kvtItems = KeyValueQueries.queryByType(3);
        if (kvtItems == null || kvtItems.isEmpty()) {
            return null;
        }
        long[] blacklistIds = new long[kvtItems.size()];
        for (int i = 0; i < kvtItems.size(); i++) {
            // A key that does not parse as a number becomes -1 instead of throwing.
            blacklistIds[i] = NumberUtils.parseLong(kvtItems.get(i).getKey(), -1L);
        }
        return blacklistIds;
    }


    /**
     * Only uids above zero are stored. The value is null because only the key is read back.
     * Returns true when save reports a count above zero.
     */
    public static boolean saveBlacklistUser(long uid) {
        if (uid > 0) {
            return KeyValueQueries.save(new KvtItem(String.valueOf(uid), null, 3), true) > 0;
        }
        return false;
    }

    /**
     * Returns false without touching storage for a null or empty list. Ids of zero or less are
     * skipped, so [5, 0, 7] saves entries "5" and "7".
     */
    public static boolean saveBlacklistUsers(List<Long> uids) {
        if (uids != null && !uids.isEmpty()) {
            List<KvtItem> items = new ArrayList<>(uids.size());
            for (Long newId : uids) {
                long id = newId;
                if (id > 0) {
                    items.add(new KvtItem(String.valueOf(id), null, 3));
                }
            }
            return KeyValueQueries.save(items, true) > 0;
        }
        return false;
    }

    /**
     * 向服务器请求拉黑好友的操作
     */
    public static GenericResult addBlacklistRemote(long hbUid) {
        // The result starts with its default code. It is changed only if parsing the reply throws,
        // so callers read success from the code.
        ImGameBlackList.BlackListAddRequest req = new ImGameBlackList.BlackListAddRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = hbUid;
        user.appId = 3;
        req.user = user;
        PacketData packetData = new PacketData();
        packetData.setTopic("BlackList.Add");
        packetData.setPayload(MessageNano.toByteArray(req));
        GenericResult result = new GenericResult<>();
        // Blocking call: this method cannot return until sendSyncRaw hands back a reply packet.
        PacketData hbRlt = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        try {
            // The parsed body is dropped; only whether parsing throws matters.
            PacketResponseParser.parseResponse(hbRlt, ImGameBlackList.BlackListAddResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("blacklistAdd " + e.getMessage());
            result.setMessage(e.getMessage());
            result.setCode(e.getErrorCode());
        }
        return result;
    }

    /**
     * 向服务器请求取消拉黑好友的操作
     */
    public static GenericResult deleteBlacklistRemote(long hbUid) {
        // Same flow as addBlacklistRemote, but on the delete topic with the delete response type.
        ImGameBlackList.BlackListDeleteRequest req = new ImGameBlackList.BlackListDeleteRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = hbUid;
        user.appId = 3;
        req.user = user;
        PacketData packetData = new PacketData();
        packetData.setTopic("BlackList.Delete");
        packetData.setPayload(MessageNano.toByteArray(req));
        GenericResult result = new GenericResult<>();
        PacketData hbRlt = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        try {
            PacketResponseParser.parseResponse(hbRlt, ImGameBlackList.BlackListDeleteResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("blacklistDelete " + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 从服务端获取黑名单列表
     */
    public static GenericResult<ImGameBlackList.BlackListGetResponse> getBlacklistRemote(long offset) {
        Logger.info("blacklistGet offset=" + offset);
        ImBasic.SyncCookie syncCookie = new ImBasic.SyncCookie();
        // The caller's offset travels as syncOffset in the request's SyncCookie.
        syncCookie.syncOffset = offset;
        ImGameBlackList.BlackListGetRequest req = new ImGameBlackList.BlackListGetRequest();
        req.syncCookie = syncCookie;
        PacketData packetData = new PacketData();
        packetData.setTopic("BlackList.Get");
        packetData.setPayload(MessageNano.toByteArray(req));
        GenericResult<ImGameBlackList.BlackListGetResponse> result = new GenericResult<>();
        PacketData hbRlt = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        try {
            ImGameBlackList.BlackListGetResponse resp =
                    PacketResponseParser.parseResponse(hbRlt, ImGameBlackList.BlackListGetResponse.class);
            // Data is set only on success. On failure it stays unset and the code and message come
            // from the exception.
            result.setData(resp);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("blacklistDelete " + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }
}
