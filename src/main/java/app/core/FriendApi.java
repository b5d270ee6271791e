/*
 * Manages friend data both in a local key-value store and on the server. Each friend is stored as
 * an entry of type 2, keyed by the uid as a decimal string, with the whole Friend object as JSON
 * in the value. The id loaders parse the keys, and the object loaders decode the values. The
 * remote methods each fill one protobuf request, send it on a named topic through the blocking
 * sendSyncRaw, and report failure only through the code and message of a GenericResult. A separate
 * entry of type 20, keyed the same way, acts as a per-user flag that can be checked and removed.
 */
package app.core;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketResponseParser;
import com.kwai.sogame.combus.relation.friend.data.Friend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @description 好友相关接口
 */
public class FriendApi {

    /**
     * 清空所有好友
     */
    public static void clearFriends(boolean sync) {
        // 2 is the key-value type of friend entries
        KeyValueQueries.deleteByType(2, sync);
    }

    /**
     * Wraps the one uid in a list so the batch path builds the key.
     */
    public static void clearFriend(long uid) {
        List<Long> uids = new ArrayList<>(1);
        uids.add(uid);
        clearFriendList(uids);
    }

    /**
     * Null or empty input does nothing. This path always passes true for the last argument, while
     * clearFriends lets the caller choose.
     */
    public static void clearFriendList(List<Long> uids) {
        if (uids == null || uids.isEmpty()) {
            return;
        }
        List<String> keys = new ArrayList<>(uids.size());
        for (Long target : uids) {
            keys.add(String.valueOf(target.longValue()));
        }
        KeyValueQueries.deleteByKeys(2, keys, true);
    }

    /**
     * 载入好友Id列表
     */
    public static long[] loadFriendIds() {
        // Returns null when no friends are stored. Keys that fail to parse give -1.
        List<KvtItem> kvtItems = KeyValueQueries.queryByType(2);
        if (kvtItems == null || kvtItems.isEmpty()) {
            return null;
        }
        long[] friends = new long[kvtItems.size()];
        for (int i = 0; i < kvtItems.size(); i++) {
            friends[i] = NumberUtils.parseLong(kvtItems.get(i).getKey(), -1L);
        }
        return friends;
    }

    /**
     * 读数据库载入好友列表
     */
    public static Friend[] loadFriends() {
        // Builds each Friend from the entry's JSON value, not its key, keeping the order the query
        // returns.
        List<KvtItem> kvtItems = KeyValueQueries.queryByType(2);
        if (kvtItems == null || kvtItems.isEmpty()) {
            return null;
        }
        Friend[] friends = new Friend[kvtItems.size()];
        for (int i = 0; i < kvtItems.size(); i++) {
            friends[i] = GsonUtils.fromJson(kvtItems.get(i).getValue(), Friend.class);
        }
        return friends;
    }

    /**
     * 读数据库载入某个好友
     */
    public static Friend loadFriend(long friendId) {
        // Looks up by the decimal form of the id. Returns null both when there is no entry and
        // when its value is null.
        KvtItem kvtItem = KeyValueQueries.queryByTypeAndKey(2, String.valueOf(friendId));
        if (kvtItem == null || kvtItem.getValue() == null) {
            return null;
        }
        return GsonUtils.fromJson(kvtItem.getValue(), Friend.class);
    }

    /**
     * 加载好友id列表
     */
    public static HashSet<Long> loadFriendIdSet() {
        // Unlike loadFriendIds, this returns an empty set instead of null. Duplicate ids collapse,
        // and all keys that fail to parse collapse into a single -1.
        HashSet<Long> friends = new HashSet<>();
        List<KvtItem> kvtItems = KeyValueQueries.queryByType(2);
        if (kvtItems == null || kvtItems.isEmpty()) {
            return friends;
        }
        for (int i = 0; i < kvtItems.size(); i++) {
            friends.add(NumberUtils.parseLong(kvtItems.get(i).getKey(), -1L));
        }
        return friends;
    }

    /**
     * 添加一批好友
     */
    public static boolean saveFriends(List<Friend> newFriendsList) {
        // Returns false for null or empty input. Null friends and uids of zero or less are
        // skipped. The whole Friend is stored as JSON, so loadFriends and loadFriend can rebuild
        // it.
        if (newFriendsList == null || newFriendsList.isEmpty()) {
            return false;
        }
        List<KvtItem> items = new ArrayList<>(newFriendsList.size());
        for (Friend newRelation : newFriendsList) {
            if (newRelation != null && newRelation.uid > 0) {
                items.add(new KvtItem(String.valueOf(newRelation.uid), GsonUtils.toJson(newRelation), 2));
            }
        }
        return KeyValueQueries.save(items, true) > 0;
    }

    /**
     * 修改备注名
     */
    public static GenericResult<String> updateRemark(long friendId, String remarkName) {
        // On success the result's data is the new remark name.
        return updateProfileRemark(friendId, remarkName, null, true);
    }

    /**
     * On success the result carries no data, because only the remark path sets it.
     */
    public static GenericResult updatePhoneNo(long friendId, String phoneNo) {
        return updateProfileRemark(friendId, null, phoneNo, false);
    }

    /**
     * Changes exactly one field per request. The updateRemark flag chooses which field id goes in
     * fields and which value is filled in.
     */
    private static GenericResult<String> updateProfileRemark(
            long friendId, String remarkName, String phoneNo, boolean updateRemark) {
        ImGameProfile.ProfileRemark profileRemark = new ImGameProfile.ProfileRemark();
        // field id 2 marks the remark, 1 the phone number
        if (updateRemark) {
            profileRemark.fields = new int[] {2};
            profileRemark.remark = remarkName;
        } else {
            profileRemark.fields = new int[] {1};
            profileRemark.phoneNo = phoneNo;
        }
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = friendId;
        ImGameProfile.ProfileRemarkChange request = new ImGameProfile.ProfileRemarkChange();
        request.remarks = profileRemark;
        request.user = user;
        PacketData packetData = new PacketData();
        packetData.setTopic("Profile.Remark");
        packetData.setPayload(MessageNano.toByteArray(request));
        GenericResult<String> result = new GenericResult<>();
        PacketData rltData = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        try {
            // If parsing does not throw, the change counts as accepted. Only the remark path
            // echoes its value back.
            PacketResponseParser.parseResponse(rltData, ImGameProfile.ProfileRemarkChangeResponse.class);
            if (updateRemark) {
                result.setData(remarkName);
            }
        } catch (KwaiLinkPackProcessException e) {
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 向服务器请求删除好友的操作
     */
    public static GenericResult deleteFriendRemote(long friendId) {
        // Removes the friend on the server only. The local entry stays until clearFriend or
        // clearFriendList is called.
        ImGameFriend.FriendDeleteRequest req = new ImGameFriend.FriendDeleteRequest();
        ImBasic.User user = new ImBasic.User();
        user.uid = friendId;
        user.appId = 3;
        req.friend = user;
        PacketData packetData = new PacketData();
        packetData.setTopic("Friend.Delete");
        packetData.setPayload(MessageNano.toByteArray(req));
        GenericResult result = new GenericResult<>();
        PacketData hbRlt = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        try {
            PacketResponseParser.parseResponse(hbRlt, ImGameFriend.FriendDeleteResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("friendDelete " + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 加别人为好友时的应答
     */
    public static GenericResult<Long> ackFriendRequest(long reqUserId, long reqSeq, int ackType) {
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = reqUserId;

        ImGameFriend.FriendAckRequest request = new ImGameFriend.FriendAckRequest();
        request.friend = user;
        request.reqSeq = reqSeq;
        request.type = ackType;

        PacketData packetData = new PacketData();
        packetData.setTopic("Friend.Ack");
        packetData.setPayload(MessageNano.toByteArray(request));
        GenericResult<Long> result = new GenericResult<>();
        PacketData rltData = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        try {
            PacketResponseParser.parseResponse(rltData, ImGameFriend.FriendAckResponse.class);
            // Success returns the requester's uid as data, so the caller knows which request was
            // answered.
            result.setData(Long.valueOf(reqUserId));
        } catch (KwaiLinkPackProcessException e) {
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 向服务器请求加别人为好友的操作
     */
    public static GenericResult addFriendRemote(
            long friendId, String reqMsg, int findFriendWay, String phoneNo, long dissId,
            String phoneNoM, String phoneBookName, String targetId) {
        // Empty or null strings leave their fields unset, while discussionId is always sent, even
        // as zero.
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = friendId;

        ImGameFriend.FriendFindWay findWay = new ImGameFriend.FriendFindWay();
        findWay.type = findFriendWay;
        if (!TextUtils.isEmpty(phoneNo)) {
            findWay.phoneNo = phoneNo;
        }
        findWay.discussionId = dissId;
        if (!TextUtils.isEmpty(phoneNoM)) {
            // The hex text is converted to bytes by ByteUtils.fromHex before it goes into the
            // phoneNoMd5 field.
            findWay.phoneNoMd5 = ByteUtils.fromHex(phoneNoM);
        }
        if (!TextUtils.isEmpty(phoneBookName)) {
            findWay.phoneBookName = phoneBookName;
        }
        if (!TextUtils.isEmpty(targetId)) {
            findWay.targetId = targetId;
        }


        ImGameFriend.FriendAddRequest request = new ImGameFriend.FriendAddRequest();
        request.friend = user;
        request.findWay = findWay;
        // The leave message is sent as given, without the empty check the find-way strings get.
        request.leaveMessage = reqMsg;

        PacketData packetData = new PacketData();
        packetData.setTopic("Friend.Add");
        packetData.setPayload(MessageNano.toByteArray(request));
        GenericResult result = new GenericResult<>();
        PacketData hbRlt = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        try {
            // The reply body is discarded; only a parse failure changes the result.
            PacketResponseParser.parseResponse(hbRlt, ImGameFriend.FriendAddResponse.class);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("addFriendSync " + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * 从服务器端获取好友列表
     */
    public static GenericResult<ImGameFriend.FriendGetResponse> getFriendsRemote(long offset) {
        Logger.info("friendGet offset=" + offset);
        ImBasic.SyncCookie syncCookie = new ImBasic.SyncCookie();
        // Paging follows the blacklist fetch: the caller's offset is sent as syncOffset in the
        // SyncCookie.
        syncCookie.syncOffset = offset;
        ImGameFriend.FriendGetRequest req = new ImGameFriend.FriendGetRequest();
        req.syncCookie = syncCookie;
        PacketData packetData = new PacketData();
        packetData.setTopic("Friend.Get");
        packetData.setPayload(MessageNano.toByteArray(req));
        GenericResult<ImGameFriend.FriendGetResponse> result = new GenericResult<>();
        PacketData hbRlt = KwaiLinkManager.getInstance().sendSyncRaw(packetData, 10000);
        try {
            ImGameFriend.FriendGetResponse resp =
                    PacketResponseParser.parseResponse(hbRlt, ImGameFriend.FriendGetResponse.class);
            // The full response is handed back as data; it is not written to the local store here.
            result.setData(resp);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("blacklistDelete " + e.getMessage());
            result.setCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * Checks first, so the delete runs only when a type-20 entry exists for this uid.
     */
    public static void removeFriendFlag(long uid) {
        if (hasFriendFlag(uid)) {
            KeyValueQueries.deleteByKey(20, String.valueOf(uid));
        }
    }

    // checks for an entry of key-value type 20 for this user
    public static boolean hasFriendFlag(long uid) {
        return KeyValueQueries.containsKey(20, String.valueOf(uid));
    }
}
