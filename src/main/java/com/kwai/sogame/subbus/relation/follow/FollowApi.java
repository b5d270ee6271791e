/*
 * Wraps the friend-follow server commands as blocking calls and keeps the uids the user follows in
 * the local business cache. Each network method builds a nano protobuf request, serializes it into
 * a PacketData with a command name, and sends it through the KwaiLink client. It then waits for
 * the reply and hands it to ParseResult.parse. The cache methods store each followed uid as the
 * key of a CacheEntry of type 31. FollowManager reads these entries back to rebuild its in-memory
 * list and to check sync digests.
 */
package com.kwai.sogame.subbus.relation.follow;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.storage.AppBizCache;
import com.kwai.chat.components.appbiz.storage.CacheEntry;
import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.utils.AppCryptoUtils;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.relation.follow.data.FriendFansList;
import com.kwai.sogame.subbus.relation.follow.data.FriendIdolList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FollowApi {

    // 本地缓存中关注列表的类型为 31，请求中的 appId 为 3

    public static ParseResult follow(int networkTag, long uid, int source, String discussionTribeId, String mobile, String passage, String alias, long roundId) {
        // The target user is tagged with appId 3 here, the same as in cancelFollow, isFans and
        // deleteFan.
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = uid;

        // The find-way records how the user was found: source goes into type, discussionTribeId
        // into targetId and roundId into discussionId.
        ImGameFriend.FriendFindWay findWay = new ImGameFriend.FriendFindWay();
        findWay.type = source;
        findWay.targetId = discussionTribeId;
        findWay.discussionId = roundId;
        // Each optional field is set only when its argument is non-null and non-empty, so a null
        // mobile, passage or alias leaves that field untouched.
        if (!TextUtils.isEmpty(mobile)) {
            findWay.phoneNo = mobile;
        }
        if (!TextUtils.isEmpty(passage)) {
            // The request carries the md5 digest of passage, not passage itself.
            findWay.phoneNoMd5 = AppCryptoUtils.md5(passage);
        }
        if (!TextUtils.isEmpty(alias)) {
            findWay.phoneBookName = alias;
        }

        ImGameFriend.FriendFollowRequest request = new ImGameFriend.FriendFollowRequest();
        request.target = target;
        request.findWay = findWay;

        PacketData packet = new PacketData();
        packet.setCommand("Friend.Follow");
        packet.setData(MessageNano.toByteArray(request));

        // Blocks the calling thread until a reply arrives or the 10000 timeout passes, which is
        // why FollowManager.followWithToast calls this from a background executor.
        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10000);

        // No data class is given, so FollowManager.followInternal reads the FriendFollowResponse
        // from the result's extra and swaps it for its finalRelation.
        return ParseResult.parse(1, response, null, ImGameFriend.FriendFollowResponse.class, networkTag, true);
    }


    public static ParseResult cancelFollow(int networkTag, long uid) {
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = uid;

        ImGameFriend.FriendFollowCancelRequest request = new ImGameFriend.FriendFollowCancelRequest();
        request.target = target;

        PacketData packet = new PacketData();
        packet.setCommand("Friend.Follow.Cancel");
        packet.setData(MessageNano.toByteArray(request));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10000);

        return ParseResult.parse(1, response, null, ImGameFriend.FriendFollowCancelResponse.class, networkTag, true);
    }


    /**
     * The offset is the one FollowManager stored from the previous reply, or 0 after a reset, in
     * which case handleIdolList treats the reply as the full list.
     */
    public static ParseResult<FriendIdolList> getIdols(long syncOffset) {

        ImBasic.SyncCookie syncCookie = new ImBasic.SyncCookie();
        syncCookie.syncOffset = syncOffset;

        ImGameFriend.FriendIdolsRequest request = new ImGameFriend.FriendIdolsRequest();
        request.syncCookie = syncCookie;

        PacketData packet = new PacketData();
        packet.setCommand("Friend.IdolsList");
        packet.setData(MessageNano.toByteArray(request));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10000);

        // Unlike follow, the reply is turned into a FriendIdolList, whose new uids, deleted uids,
        // md5 and next offset FollowManager.handleIdolList applies.
        return ParseResult.parse(1, response, FriendIdolList.class, ImGameFriend.FriendIdolsResponse.class);
    }


    /**
     * Here networkTag is a boolean passed through to parse, not the int used by the other calls; a
     * null or empty offset leaves request.offset unset.
     */
    public static ParseResult<FriendFansList> getFans(boolean networkTag, String offset) {

        ImGameFriend.FriendFansRequest request = new ImGameFriend.FriendFansRequest();
        if (!TextUtils.isEmpty(offset)) {
            request.offset = offset;
        }

        PacketData packet = new PacketData();
        packet.setCommand("Friend.FansList");
        packet.setData(MessageNano.toByteArray(request));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10000);

        return ParseResult.parse(1, response, FriendFansList.class, ImGameFriend.FriendFansResponse.class, networkTag);
    }


    public static ParseResult isFans(long uid) {
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = uid;

        ImGameFriend.FriendIsFansRequest request = new ImGameFriend.FriendIsFansRequest();
        request.target = target;

        PacketData packet = new PacketData();
        packet.setCommand("Friend.Fans.IsFans");
        packet.setData(MessageNano.toByteArray(request));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10000);

        // No networkTag is passed; FollowManager.isFans turns the FriendIsFansResponse extra into
        // a Boolean.
        return ParseResult.parse(1, response, null, ImGameFriend.FriendIsFansResponse.class);
    }


    public static ParseResult deleteFan(int networkTag, long uid) {
        ImBasic.User target = new ImBasic.User();
        target.appId = 3;
        target.uid = uid;

        ImGameFriend.FriendFansDeleteRequest request = new ImGameFriend.FriendFansDeleteRequest();
        request.target = target;

        PacketData packet = new PacketData();
        packet.setCommand("Friend.Fans.Delete");
        packet.setData(MessageNano.toByteArray(request));

        PacketData response = KwaiLinkClientManager.getInstance().sendPacketBlocking(packet, 10000);

        return ParseResult.parse(1, response, null, ImGameFriend.FriendFansDeleteResponse.class, networkTag, true);
    }


    /**
     * Returns false for null or empty input without touching the cache; otherwise it returns true
     * only if the insert reports at least one row. Each uid becomes a type 31 entry keyed by its
     * decimal string with a null value, so 1234 is stored under key "1234".
     */
    public static boolean saveFollowIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return false;
        }
        List<CacheEntry> entries = new ArrayList<>(ids.size());
        for (Long v : ids) {
            CacheEntry e = new CacheEntry(String.valueOf(v), null, 31);
            entries.add(e);
        }
        return AppBizCache.insert(entries, true) > 0;
    }

    public static void removeFollowIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // Keys are built in the same decimal form as in saveFollowIds so that they match the
        // stored entries.
        List<String> keys = new ArrayList<>(ids.size());
        for (Long v : ids) {
            keys.add(String.valueOf(v.longValue()));
        }
        // FollowManager.onEvent listens for deletions of type 31 entries and drops the matching
        // uids from its profile map.
        AppBizCache.delete(31, keys, true);
    }

    public static void setFollowCacheFlag(boolean loaded) {
        // FollowManager clears this flag before applying a full list from the server.
        AppBizCache.setTypeLoaded(31, loaded);
    }

    /**
     * Returns null rather than an empty array when nothing is cached, and any key that fails to
     * parse becomes -1 in the array.
     */
    public static long[] getFollowIds() {
        List<CacheEntry> entries = AppBizCache.query(31);
        if (entries == null || entries.isEmpty()) {
            return null;
        }
        long[] ids = new long[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            ids[i] = NumberUtils.parseLong(entries.get(i).getKey(), -1L);
        }
        return ids;
    }

    /**
     * Unlike getFollowIds, this never returns null, only an empty set; duplicate keys collapse,
     * and every unparsable key maps to the single value -1.
     */
    public static HashSet<Long> getFollowIdSet() {
        HashSet<Long> set = new HashSet<>();
        List<CacheEntry> entries = AppBizCache.query(31);
        if (entries == null || entries.isEmpty()) {
            return set;
        }
        for (int i = 0; i < entries.size(); i++) {
            set.add(NumberUtils.parseLong(entries.get(i).getKey(), -1L));
        }
        return set;
    }

    
    public static void postFollowToast(long uid, String msgId) {
        // The task runs off the caller's thread because it loads a profile before showing the
        // toast.
        BackgroundExecutor.execute(new FollowToastTask(uid, msgId));
    }
}
