/*
 * Caches friends locally under business type 2 as JSON Friend records keyed by decimal uid, checks
 * a special mark held under business type 20, and sends friend commands over the link client. The
 * cache readers either parse the keys back into uids or parse the values back into Friend objects.
 * The network calls block for up to 10 seconds. The PacketResult-based calls turn a parse failure
 * into an error code and message, while getFriendsWithUserStatus hands the raw response to
 * PbResult.parsePacket.
 */
package com.kwai.sogame.combus.relation.friend.api;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.storage.AppBizDataManager;
import com.kwai.chat.components.appbiz.storage.AppBizRecord;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.friend.data.Friend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FriendApi {

    /**
     * #################################### local ####################################
     */

    public static void setFriendCacheEnabled(boolean enabled) {
        // Calls clearCache for business type 2 on every invocation, forwarding enabled as its
        // second argument.
        AppBizDataManager.clearCache(2, enabled);
    }

    public static void removeFriendsFromCache(List<Long> friendUids) {
        // A null or empty list returns without touching storage.
        if (friendUids == null || friendUids.isEmpty()) {
            return;
        }
        List<String> keys = new ArrayList<>(friendUids.size());
        for (long uid : friendUids) {
            keys.add(String.valueOf(uid));
        }
        AppBizDataManager.removeByIds(2, keys, true);
    }

    public static long[] getCachedFriendUids() {
        List<AppBizRecord> values = AppBizDataManager.getRecords(2);
        if (values == null || values.isEmpty()) {
            // Returns null, not an empty array, when the cache is empty.
            return null;
        }
        long[] ids = new long[values.size()];
        for (int i = 0; i < values.size(); i++) {
            // Keys that cannot be parsed become -1 entries, so there is still one slot per record.
            ids[i] = NumberUtils.parseLong(values.get(i).getKey(), -1);
        }
        return ids;
    }

    public static Friend[] getCachedFriends() {
        List<AppBizRecord> values = AppBizDataManager.getRecords(2);
        if (values == null || values.isEmpty()) {
            return null;
        }
        Friend[] friends = new Friend[values.size()];
        for (int i = 0; i < values.size(); i++) {
            // Turns each record's JSON value back into a Friend, keeping one slot per record in
            // record order.
            friends[i] = GsonUtils.fromJson(values.get(i).getValue(), Friend.class);
        }
        return friends;
    }

    public static Friend getCachedFriend(long friendUid) {
        AppBizRecord record = AppBizDataManager.getRecord(2, String.valueOf(friendUid));
        // A missing record, or one with no stored value, returns null before any JSON parsing.
        if (record == null || record.getValue() == null) {
            return null;
        }
        return GsonUtils.fromJson(record.getValue(), Friend.class);
    }

    /**
     * Unlike getCachedFriendUids, returns an empty set rather than null when nothing is cached.
     * Duplicate keys collapse, and all unparseable keys collapse into a single -1 entry.
     */
    public static HashSet<Long> getCachedFriendUidSet() {
        HashSet<Long> uids = new HashSet<>();
        List<AppBizRecord> records = AppBizDataManager.getRecords(2);
        if (records == null || records.isEmpty()) {
            return uids;
        }
        for (int i = 0; i < records.size(); i++) {
            long friendUid = NumberUtils.parseLong(records.get(i).getKey(), -1);
            uids.add(friendUid);
        }
        return uids;
    }

    public static boolean cacheFriends(List<Friend> friends) {
        if (friends == null || friends.isEmpty()) {
            return false;
        }
        List<AppBizRecord> records = new ArrayList<>(friends.size());
        Friend friend;
        for (int i = 0; i < friends.size(); i++) {
            friend = friends.get(i);
            // Null friends and non-positive uids are skipped, so every stored key is a positive
            // uid.
            if (friend == null || friend.uid <= 0) {
                continue;
            }
            // The value is the whole Friend as JSON, which getCachedFriends and getCachedFriend
            // parse back.
            records.add(new AppBizRecord(String.valueOf(friend.uid), GsonUtils.toJson(friend),
                    2));
        }
        return AppBizDataManager.insertRecords(records, true);
    }

    /**
     * #################################### network ####################################
     */
    public static PacketResult<String> updateRemark(long uid, String newRemark) {
        // Delegates in remark mode, so the mobile number is null and the new remark becomes the
        // result data on success.
        return sendRemarkChange(uid, newRemark, null, true);
    }

    /**
     * Builds one ProfileRemark change for the given uid that updates either the remark or the
     * phone number, as chosen by remarksMode.
     */
    private static PacketResult<String> sendRemarkChange(long toUid, String newRemark, String mobileNo, boolean remarksMode) {
        ImGameProfile.ProfileRemark remarks = new ImGameProfile.ProfileRemark();
        // fields names the single remark field the server should apply; exactly one field is sent
        // per call.
        int[] fields = new int[1];
        if (remarksMode) {
            // 2: 备注名字段
            fields[0] = 2;
            remarks.remark = newRemark;
        } else {
            // 1: 手机号字段
            fields[0] = 1;
            remarks.phoneNo = mobileNo;
        }
        remarks.fields = fields;
        ImBasic.User user = new ImBasic.User();
        user.appId = 3;
        user.uid = toUid;
        ImGameProfile.ProfileRemarkChange request = new ImGameProfile.ProfileRemarkChange();
        request.remarks = remarks;
        request.user = user;
        PacketData packetData = new PacketData();
        packetData.setCommand("Profile.Remark");
        packetData.setData(MessageNano.toByteArray(request));
        PacketResult<String> result = new PacketResult<>();
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        try {
            PacketParseUtil.parseResponse(responseData, ImGameProfile.ProfileRemarkChangeResponse.class);
            // Only remark mode echoes the new value back; phone mode leaves data unset even on
            // success.
            if (remarksMode) {
                result.setData(newRemark);
            }
        } catch (KwaiLinkPackProcessException e) {
            // Unlike the other calls here, a failure is not logged, only copied into the result.
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * Fetches a page of the friend list from the sync offset; on success the parsed response is
     * placed in data.
     */
    public static PacketResult<ImGameFriend.FriendGetResponse> getFriendList(long offset) {
        Logger.info("friendGet offset=" + offset);
        ImBasic.SyncCookie syncCookie = new ImBasic.SyncCookie();
        syncCookie.syncOffset = offset;
        ImGameFriend.FriendGetRequest request = new ImGameFriend.FriendGetRequest();
        request.syncCookie = syncCookie;
        PacketData packetData = new PacketData();
        packetData.setCommand("Friend.Get");
        packetData.setData(MessageNano.toByteArray(request));
        PacketResult<ImGameFriend.FriendGetResponse> result = new PacketResult<>();
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        try {
            ImGameFriend.FriendGetResponse response = PacketParseUtil.parseResponse(responseData, ImGameFriend.FriendGetResponse.class);
            result.setData(response);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("blacklistDelete " + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }
        return result;
    }

    public static void unmarkSpecial(long uid) {
        // Checks first, so a removal is only issued for a uid that has a type-20 record.
        if (isSpecial(uid)) {
            AppBizDataManager.removeByIds(20, java.util.Collections.singletonList(String.valueOf(uid)), true);
        }
    }

    public static boolean isSpecial(long uid) {
        // A uid counts as special when any record exists under its key, whatever its value.
        return AppBizDataManager.getRecord(20, String.valueOf(uid)) != null;
    }

    /**
     * 获取好友及其用户状态
     */
    public static PbResult<FriendCreateInfo> getFriendsWithUserStatus(List<Long> uidList) {
        // Returns null for null or empty input, so callers must handle null as well as an error
        // result.
        if (uidList == null || uidList.isEmpty()) {
            return null;
        }
        ImGameFriend.GetFriendWithUserStatusRequest request = new ImGameFriend.GetFriendWithUserStatusRequest();
        int uidSize = uidList.size();
        long[] uids = new long[uidSize];
        for (int i = 0; i < uidSize; i++) {
            // Unboxes each Long, so a null element in the list throws NullPointerException here.
            uids[i] = uidList.get(i);
        }
        request.friendUid = uids;
        PacketData packetData = new PacketData();
        packetData.setCommand("Friend.List.With.UserStatus");
        packetData.setData(MessageNano.toByteArray(request));
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        // Parsing, error handling and conversion to FriendCreateInfo are left to
        // PbResult.parsePacket, and its raw-typed result is returned as the generic one.
        PbResult result = PbResult.parsePacket(2, responseData, FriendCreateInfo.class,
                ImGameFriend.GetFriendWithUserStatusResponse.class);
        return result;
    }
}
