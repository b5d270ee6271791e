/*
 * Wraps the follow-related server commands and the local store of followed ids. Each network
 * method builds a nano protobuf request, sends it through a blocking KwaiLinkClientManager call
 * and hands the response to PacketResult or PbResult for parsing, so every such call holds its
 * caller until sendPacketBlocking returns. The id helpers keep one AppBizDataManager record per
 * followed uid under type 31, keyed by the uid's decimal string, and FollowManager reads these
 * back to fill its memory cache. showFollowToast is the one asynchronous entry point, running a
 * FollowToastTask on the long-task pool.
 */
package com.kwai.sogame.combus.relation.follow;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.store.AppBizDataManager;
import com.kwai.chat.components.appbiz.store.AppBizRecord;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.follow.data.FanPage;
import com.kwai.sogame.combus.relation.follow.data.FollowNotice;
import com.kwai.sogame.combus.relation.follow.data.IdolChanges;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FollowApi {

    /**
     * Stores one type 31 record per id, with the uid string as key and a null value. Returns true
     * only when insertRecords reports a positive count, and false for null or empty input without
     * touching the store.
     */
    public static boolean addFollowIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return false;
        }
        List<AppBizRecord> records = new ArrayList<>(ids.size());
        for (Long id : ids) {
            records.add(new AppBizRecord(String.valueOf(id), null,
                    31));
        }
        long result = AppBizDataManager.insertRecords(records, true);
        return result > 0;
    }

    /**
     * Deletes the type 31 records whose keys are these ids, so they leave the stored follow set;
     * null or empty input is ignored. FollowManager calls it with the ids a sync reports as
     * unfollowed.
     */
    public static void saveFollowIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        List<String> list = new ArrayList<>(ids.size());
        for (Long id : ids) {
            // longValue() unboxes, so a null element throws NullPointerException.
            list.add(String.valueOf(id.longValue()));
        }
        AppBizDataManager.deleteRecords(
                31, list, true);
    }

    /**
     * Removes every type 31 record, passing the flag as deleteRecordsByType's second argument;
     * FollowManager calls it with false to wipe the stored list before a full sync rebuilds it.
     */
    public static void setFollowCacheEnabled(boolean enabled) {
        AppBizDataManager.deleteRecordsByType(31, enabled);
    }

    /**
     * Returns null rather than an empty array when nothing is stored; a key that does not parse as
     * a long becomes -1 in the array.
     */
    public static long[] getCachedFollowIds() {
        List<AppBizRecord> list = AppBizDataManager.getRecords(
                31);
        if (list != null && !list.isEmpty()) {
            long[] result = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                result[i] = NumberUtils.toLong(list.get(i).getKey(), -1L);
            }
            return result;
        }
        return null;
    }

    /**
     * Same read as getCachedFollowIds but never returns null: an empty store gives an empty set,
     * and duplicate keys, including several unparsable ones that all map to -1, collapse into one
     * entry.
     */
    public static HashSet<Long> getCachedFollowIdSet() {
        HashSet<Long> result = new HashSet<>();
        List<AppBizRecord> list = AppBizDataManager.getRecords(
                31);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                result.add(NumberUtils.toLong(list.get(i).getKey(), -1L));
            }
        }
        return result;
    }

    /**
     * 关注
     *
     * @param targetUid 目标用户id
     * @return 协议返回结果
     */
    public static PacketResult followUser(int errorTip, long targetUid, int findWayType, String mid, String phoneNo,
            String phoneNoMd5, String phoneBookName, long discussionId) {
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = targetUid;

        ImGameFriend.FriendFindWay findWay = new ImGameFriend.FriendFindWay();
        findWay.type = findWayType;
        findWay.targetId = mid;
        findWay.discussionId = discussionId;
        // Each optional contact field is set only when non-empty, otherwise the request keeps its
        // default. phoneNoMd5 arrives as a hex string and goes out as raw bytes through
        // hexStrToBytes.
        if (!TextUtils.isEmpty(phoneNo)) {
            findWay.phoneNo = phoneNo;
        }
        if (!TextUtils.isEmpty(phoneNoMd5)) {
            findWay.phoneNoMd5 = ByteConvertUtils.hexStrToBytes(phoneNoMd5);
        }
        if (!TextUtils.isEmpty(phoneBookName)) {
            findWay.phoneBookName = phoneBookName;
        }

        ImGameFriend.FriendFollowRequest request = new ImGameFriend.FriendFollowRequest();
        request.target = target;
        request.findWay = findWay;

        PacketData data = new PacketData();
        data.setCommand("Friend.Follow");
        data.setData(MessageNano.toByteArray(request));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                data, 10000);

        // The last argument is fixed to true here, where cancelFollowUser lets the caller choose
        // it. FollowManager later replaces the parsed response with its finalRelation.
        return PacketResult.parsePacket(rspData, ImGameFriend.FriendFollowResponse.class, errorTip, true);
    }

    /**
     * 取消关注
     *
     * @param targetUid 目标用户id
     * @return 协议返回结果
     */
    public static PacketResult cancelFollowUser(int errorTip, long targetUid, boolean showError) {
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = targetUid;

        ImGameFriend.FriendFollowCancelRequest request = new ImGameFriend.FriendFollowCancelRequest();
        request.target = target;

        PacketData data = new PacketData();
        data.setCommand("Friend.Follow.Cancel");
        data.setData(MessageNano.toByteArray(request));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                data, 10000);

        return PacketResult.parsePacket(rspData, ImGameFriend.FriendFollowCancelResponse.class, errorTip, showError);
    }

    /**
     * 增量获取关注列表
     *
     * @param syncOffset 同步偏移量
     * @return 协议返回结果
     */
    public static PbResult<IdolChanges> getIdolsList(long syncOffset) {
        ImBasic.SyncCookie syncCookie = new ImBasic.SyncCookie();
        // FollowManager passes the offset saved after its last applied sync, or 0, which it treats
        // as a full resync.
        syncCookie.syncOffset = syncOffset;

        ImGameFriend.FriendIdolsRequest request = new ImGameFriend.FriendIdolsRequest();
        request.syncCookie = syncCookie;

        PacketData data = new PacketData();
        data.setCommand("Friend.IdolsList");
        data.setData(MessageNano.toByteArray(request));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                data, 10000);

        return PbResult.parsePacket(1,
                rspData, IdolChanges.class, ImGameFriend.FriendIdolsResponse.class);
    }

    /**
     * 分页获取粉丝列表
     *
     * @param offset  分页偏移
     * @return 返回协议结果
     */
    public static PbResult<FanPage> getFansList(boolean refresh, String offset) {
        ImGameFriend.FriendFansRequest request = new ImGameFriend.FriendFansRequest();
        // A null or empty offset leaves the field at its default. The refresh flag is not sent; it
        // only goes to PbResult parsing.
        if (!TextUtils.isEmpty(offset)) {
            request.offset = offset;
        }

        PacketData data = new PacketData();
        data.setCommand("Friend.FansList");
        data.setData(MessageNano.toByteArray(request));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                data, 10000);

        return PbResult.parsePacket(1,
                rspData, FanPage.class, ImGameFriend.FriendFansResponse.class, refresh);
    }

    /**
     * 判断对方是否是粉丝
     *
     * @param targetUid 粉丝用户id
     * @return 协议返回结果
     */
    public static PacketResult isFan(long targetUid) {
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = targetUid;

        ImGameFriend.FriendIsFansRequest request = new ImGameFriend.FriendIsFansRequest();
        request.target = target;

        PacketData data = new PacketData();
        data.setCommand("Friend.Fans.IsFans");
        data.setData(MessageNano.toByteArray(request));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                data, 10000);

        return PacketResult.parsePacket(rspData, ImGameFriend.FriendIsFansResponse.class);
    }

    /**
     * 删除粉丝
     *
     * @param targetUid 要删除用户id
     * @return 协议返回结果
     */
    public static PbResult deleteFan(int errorTip, long targetUid) {
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = targetUid;

        ImGameFriend.FriendFansDeleteRequest request = new ImGameFriend.FriendFansDeleteRequest();
        request.target = target;

        PacketData data = new PacketData();
        data.setCommand("Friend.Fans.Delete");
        data.setData(MessageNano.toByteArray(request));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                data, 10000);

        // No data class is given, so the result carries only the outcome of the call.
        return PbResult.parsePacket(1,
                rspData, null, ImGameFriend.FriendFansDeleteResponse.class, errorTip, true);
    }

    public static PbResult<FollowNotice> getNewFollowNotifications() {
        // Sends an empty request; FollowManager reads totalCount and latestCount from the parsed
        // FollowNotice.
        ImGameFriend.NewFriendFollowNotificationRequest request = new ImGameFriend.NewFriendFollowNotificationRequest();
        PacketData data = new PacketData();
        data.setCommand("Friend.Follow.Notification");
        data.setData(MessageNano.toByteArray(request));
        PacketData rspData = KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000);
        return PbResult.parsePacket(1, rspData, FollowNotice.class,
                ImGameFriend.NewFriendFollowNotificationResponse.class);
    }

    public static void showFollowToast(long userId, String source) {
        // Returns at once; the profile lookup and toast dispatch happen inside FollowToastTask on
        // the long-task pool.
        ThreadPools.executeLong(new FollowToastTask(userId, source));
    }

    public static PbResult<FriendCreateInfo> getIdolsWithUserStatus(List<Long> userIds) {
        // Stays null when userIds is null or empty, and no request is sent, so callers must handle
        // null as well as a failed result. FollowManager.fetchFollowInfos passes at most 100 ids
        // per call.
        PbResult<FriendCreateInfo> pbResult = null;

        if (userIds != null && !userIds.isEmpty()) {
            ImGameFriend.GetIdolsWithUserStatusRequest request = new ImGameFriend.GetIdolsWithUserStatusRequest();
            int size = userIds.size();
            long[] ids = new long[size];
            for (int i = 0; i < size; i++) {
                // Each Long is unboxed, so a null element throws NullPointerException.
                ids[i] = userIds.get(i);
            }
            request.idol = ids;

            PacketData data = new PacketData();
            data.setCommand("Friend.IdolList.With.UserStatus");
            data.setData(MessageNano.toByteArray(request));
            PacketData rspData = KwaiLinkClientManager.getInstance().sendPacketBlocking(
                    data, 10000);
            pbResult = PbResult.parsePacket(2, rspData, FriendCreateInfo.class,
                    ImGameFriend.GetIdosWithUserStatusResponse.class);
        }

        return pbResult;
    }
}
