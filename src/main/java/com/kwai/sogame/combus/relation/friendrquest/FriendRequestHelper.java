/*
 * Local and remote access to friend requests. The local side wraps FriendRequestDao over the
 * friend_request table: saving (bulk insert, or update-else-insert keyed by userId), querying,
 * counting and deleting rows, and joining rows with ProfileCore data into FriendRequest objects.
 * The remote side builds protobuf requests for the recommendation list, recommendation actions and
 * the paged request list. It sends each through KwaiLinkClientManager with sendPacketBlocking and
 * a 10000 timeout, then parses the reply into a PbResult. Batched and single deletes that remove
 * rows post FriendRequestChangeEvent.
 */
package com.kwai.sogame.combus.relation.friendrquest;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kuaishou.im.game.friend.nano.ImGameFriendReco;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.location.core.LocationInfo;
import com.kwai.chat.components.location.core.LocationManager2;
import com.kwai.chat.components.mydao.util.SqlUtils;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.relation.friend.data.FriendOnlineData;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoData;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoListData;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequestListData;
import com.kwai.sogame.combus.relation.friendrquest.db.FriendRequest2;
import com.kwai.sogame.combus.relation.friendrquest.db.FriendRequestDao;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestChangeEvent;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendRequestHelper {

    /**
     * Index of a column of the friend_request table, read from the table's column list.
     */
    public static int getColumnIndex(String column) {
        return FriendRequestDao.getInstance().columnIndex(column);
    }

    /**
     * Null or empty input returns 0 without touching the database. Items with null request data
     * are skipped, so the count can be lower than the input size.
     */
    public static int saveFriendRequests(List<FriendRequest> friends, boolean onlyInsert) {
        if (friends == null || friends.isEmpty()) {
            return 0;
        } else {
            List<FriendRequest2> models = new ArrayList<>();
            for (FriendRequest friend : friends) {
                if (friend.getRequestData() != null) {
                    models.add(friend.getRequestData());
                }
            }
            return saveRequestBeans(models, onlyInsert);
        }
    }

    /**
     * Returns the number of rows written. Unlike saveFriendRequests, this does not check requests
     * for null; with onlyInsert the DAO's bulk-insert result is returned as is.
     */
    public static int saveRequestBeans(List<FriendRequest2> requests, boolean onlyInsert) {
        if (onlyInsert) {
            return FriendRequestDao.getInstance().bulkInsertList(requests, false);
        }
        // Rows are keyed by userId: an existing row is updated in place, a new one is inserted.
        int cnt = 0;
        for (FriendRequest2 request : requests) {
            // Because || short-circuits, insert runs only when the update by userId changed no
            // row. Each request counts once, whether updated or inserted.
            if (FriendRequestDao.getInstance().update(request.toContentValues(), "userId =? ",
                    new String[]{String.valueOf(request.getUserId())}, false) > 0
                    || FriendRequestDao.getInstance().insert(request, false)) {
                cnt++;
            }
        }
        return cnt;
    }

    public static List<FriendRequest2> getAllRequestBeans() {
        // The "_id!=0" filter selects every row with a nonzero id, newest first by descending
        // seqId.
        return FriendRequestDao.getInstance().query("_id!=0", null, null, null,
                "seqId DESC", null);
    }

    public static int countAllRequestBeans() {
        return FriendRequestDao.getInstance().count("_id!=0", null);
    }

    public static FriendRequest2 getRequestBeanByUserId(long userId) {
        String whereClause = "userId =? ";
        String[] selectionArgs = new String[]{String.valueOf(userId)};
        // If several rows share a userId, the first one returned wins; a null or empty result
        // gives null.
        List<FriendRequest2> data = FriendRequestDao.getInstance().query(whereClause, selectionArgs,
                null, null, null, null);
        return data == null || data.isEmpty() ? null : data.get(0);
    }

    public static int deleteRequestBean(FriendRequest2 bean) {
        return FriendRequestDao.getInstance().delete(bean);
    }

    public static List<FriendRequest> getAllFriendRequests() {
        List<FriendRequest2> requests = getAllRequestBeans();
        if (requests == null) {
            return new ArrayList<>();
        }
        List<FriendRequest> data = new ArrayList<>();
        long[] friendUid = new long[requests.size()];
        for (int i = 0; i < requests.size(); i++) {
            friendUid[i] = requests.get(i).getUserId();
        }
        // Profiles for all stored user ids are fetched in one call. A null map yields an empty
        // list, and rows missing from the map are left out, so the result can be shorter than the
        // table.
        Map<Long, ProfileCore> cores = ProfileBiz.getProfileCoreMap(friendUid);
        if (cores == null) {
            return data;
        }
        for (FriendRequest2 model : requests) {
            ProfileCore core = cores.get(model.getUserId());
            if (core != null) {
                FriendRequest request = new FriendRequest(model);
                request.setProfile(core);
                // The extra flag carries the profile's gender.
                request.setExtraFlag(core.getGender());
                data.add(request);
            }
        }
        return data;
    }

    public static PbResult<FriendRecoListData> requestRecommendList() {
        ImGameFriend.FriendRecoListRequest request = new ImGameFriend.FriendRecoListRequest();
        // The location is optional; without one the request is sent with no geoLocation.
        GeoLocation geoLocation = getCurrentGeoLocation();
        if (geoLocation != null) {
            request.geoLocation = geoLocation.toProto();
        }
        PacketData data = new PacketData();
        data.setCommand("Friend.RecommendList");
        data.setPayload(MessageNano.toByteArray(request));
        // The reply is parsed from FriendRecoListResponse into FriendRecoListData.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                FriendRecoListData.class, ImGameFriend.FriendRecoListResponse.class);
    }

    /**
     * Reports one action over a batch of recommended users. A null or empty list returns null
     * without sending, so callers must handle a null result.
     */
    public static PbResult sendRecoAction(int actionType, String prsid, List<FriendRecoData> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ImGameFriendReco.UserRecoAction action = new ImGameFriendReco.UserRecoAction();
        action.actionType = actionType;
        action.showUserParams = new ImGameFriendReco.RecoUserInfo[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ImGameFriendReco.RecoUserInfo info = new ImGameFriendReco.RecoUserInfo();
            ImBasic.User user = new ImBasic.User();
            user.appId = 3;
            user.uid = list.get(i).getUid();
            info.user = user;
            // Each entry's index is the item's recommendation type, not its position in the list.
            info.index = list.get(i).getRecoType();
            action.showUserParams[i] = info;
        }
        ImGameFriendReco.UserRecoActionRequest request = new ImGameFriendReco.UserRecoActionRequest();
        request.recoAction = action;
        request.prsid = prsid;
        PacketData data = new PacketData();
        data.setCommand("Friend.Reco.Action");
        data.setPayload(MessageNano.toByteArray(request));
        // A null data class means only the response's result is parsed, with no payload converted.
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000), null,
                ImGameFriendReco.UserRecoActionResponse.class);
    }

    /**
     * Prefers the live location from LocationManager2, then a LocationInfo stored as JSON under
     * KEY_ADDRESS_INFO, else null.
     */
    private static GeoLocation getCurrentGeoLocation() {
        if (LocationManager2.getInstance().getLocation() != null) {
            return new GeoLocation(LocationManager2.getInstance().getLocation());
        } else if (!TextUtils.isEmpty(PrefsHelper.getString("KEY_ADDRESS_INFO", null))) {
            return new GeoLocation(
                    GsonUtils.fromJson(
                            PrefsHelper.getString("KEY_ADDRESS_INFO", null),
                            LocationInfo.class));
        }
        return null;
    }

    /**
     * Fetches one page: offset is where to start, pageCount the page size; FriendRequestManager
     * pages on with the next offset returned in FriendRequestListData.
     */
    public static PbResult<FriendRequestListData> requestFriendRequestList(long offset, int pageCount) {
        ImGameFriend.FriendRequestListRequest request = new ImGameFriend.FriendRequestListRequest();
        request.pageCount = pageCount;
        request.offset = offset;
        PacketData data = new PacketData();
        data.setCommand("Friend.RequestList");
        data.setPayload(MessageNano.toByteArray(request));
        return PbResult.parsePacket(1, KwaiLinkClientManager.getInstance().sendPacketBlocking(data, 10000),
                FriendRequestListData.class, ImGameFriend.FriendRequestListResponse.class);
    }

    /**
     * Returns null only when no row exists. Otherwise a profile is always set: when needProfile is
     * false or the lookup gives null, a bare ProfileCore holding just the uid is used.
     */
    public static FriendRequest getFriendRequestByUserId(long userId, boolean needProfile) {
        FriendRequest2 bean = getRequestBeanByUserId(userId);
        if (bean == null) {
            return null;
        }
        FriendRequest request = new FriendRequest(bean);
        ProfileCore profileCore = needProfile ?
                ProfileBiz.getProfileCore(userId) : null;
        if (profileCore == null) {
            profileCore = new ProfileCore();
            profileCore.setUid(userId);
        }
        request.setProfile(profileCore);
        return request;
    }

    public static void deleteRequestsByUserIds(List<Long> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        int cnt = 0;
        int totalCount = userIds.size();
        List<Long> requireUpdateIds = new ArrayList<>();
        // Delete in batches of 200 ids
        for (int i = 0; i < totalCount; i++) {
            requireUpdateIds.add(userIds.get(i));
            if (200 == requireUpdateIds.size()
                    || totalCount - 1 == i) {
                String whereCause = SqlUtils.buildInClause("userId",
                        requireUpdateIds.size());
                String[] selectionArgs = new String[requireUpdateIds.size()];
                for (int idx = 0; idx < requireUpdateIds.size(); idx++) {
                    selectionArgs[idx] = String.valueOf(requireUpdateIds.get(idx));
                }
                cnt += FriendRequestDao.getInstance().delete(whereCause, selectionArgs, false);
                requireUpdateIds.clear();
            }
        }
        // One change event covers all batches, posted only when at least one row was deleted.
        if (cnt > 0) {
            EventBusUtils.post(new FriendRequestChangeEvent());
        }
    }

    public static void removeFriendRequest(FriendRequest request) {
        // The request must be non-null; its row is deleted and the event is posted only if a row
        // was removed.
        int rel = deleteRequestBean(request.getRequestData());
        if (rel > 0) {
            EventBusUtils.post(new FriendRequestChangeEvent());
        }
    }

    public static void showNewFriendPush(FriendOnlineData friend, String toastAction) {
        if (friend == null) {
            return;
        }
        // A null friend is ignored; the task runs on the long-task pool.
        ThreadPools.executeLong(new NewFriendPushTask(friend, toastAction));
    }
}
