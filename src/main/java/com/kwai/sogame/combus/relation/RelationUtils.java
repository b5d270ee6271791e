/*
 * Static entry point over the relation managers (friends, follows, profiles, blacklist, contacts,
 * friend requests) and the online-status API, so callers need not reach each singleton.
 * findProfileCore and getUserProfile try sources in a fixed order: the signed-in account, the
 * friend cache, the follow cache, the local profile store, then ProfileManager, stopping at the
 * first hit. Online-status queries split id lists into fixed-size batches, send one request per
 * batch and merge the successful results. The class also builds statistics events for follow and
 * unfollow actions and pushes location updates on a background pool.
 */
package com.kwai.sogame.combus.relation;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.friend.api.OnlineStatusApi;
import com.kwai.sogame.combus.relation.friend.manager.BlacklistManager;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestManager;
import com.kwai.sogame.combus.relation.localcontact.ContactManager;
import com.kwai.sogame.combus.relation.profile.ProfileListener;
import com.kwai.sogame.combus.relation.profile.ProfileManager;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.db.ProfileRecord;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileRelation;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.event.OnlineStatusEvent;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 对外提供关系查询的功能
 */

public class RelationUtils {

    /**
     * True when uid is in FriendManager's friend list or is the signed-in account.
     */
    public static boolean isFriendOrSelf(long uid) {
        return FriendManager.getInstance().containsFriend(uid)
                || AccountHelper.isCurrentUser(uid);
    }

    public static boolean isFriendOrFollowing(long uid) {
        return isFriendOrSelf(uid) || isFollowing(uid);
    }

    public static boolean isFollowing(long uid) {
        return FollowManager.getInstance().isFollowing(uid);
    }

    public static int getFriendCount() {
        return FriendManager.getInstance().getFriendCount();
    }

    public static int getFollowingCount() {
        return FollowManager.getInstance().getFollowCount();
    }

    public static int getFollowerCount() {
        return FollowManager.getInstance().getFansCount();
    }

    /**
     * Returns the new-fans count, unlike getFollowerCount, which returns the total fans count.
     */
    public static int getFansCount() {
        return FollowManager.getInstance().getNewFansCount();
    }

    public static UserProfile getSelfProfileData() {
        return ProfileManager.getInstance().getMyProfile();
    }

    public static List<Long> getFriendIds() {
        return FriendManager.getInstance().getFriendIds();
    }

    public static List<Long> getFollowIds() {
        return FollowManager.getInstance().getFollowIds();
    }

    public static PbResult<ProfileRelation> getProfileSummaries(List<Long> userIds) {
        return ProfileManager.getInstance().getProfileDetails(userIds);
    }

    /**
     * Builds a fresh UserProfile from the account's stored profile data on every call, unlike
     * getSelfProfileData, which returns ProfileManager's own-profile object.
     */
    public static UserProfile getSelfProfile() {
        return new UserProfile(AccountHelper.getProfileData());
    }

    public static SimpleProfile getUserProfile(long uid) {
        return getUserProfile(uid, 0);
    }

    /**
     * Only user targets are resolved, and only from in-memory sources because both the local and
     * the remote flags are false. Any other target type yields null.
     */
    public static SimpleProfile getUserProfile(long uid, int targetType) {
        if (TargetTypeEnum.isUserTarget(targetType)) {
            return getUserProfile(uid, false, false);
        }
        TargetTypeEnum.isGroupTarget(targetType);

        return null;
    }

    /**
     * Lookup order: the account's own core when uid is the signed-in user and the profile flag is
     * set, then the friend cache, then the follow cache, then the local store if localQuery is
     * set, then ProfileManager if remoteQuery is set. The first non-null hit wins; otherwise the
     * result is null.
     */
    public static ProfileCore findProfileCore(long uid, boolean localQuery, boolean remoteQuery) {
        if (AccountHelper.isCurrentUser(uid) && AccountHelper.hasProfileFlag()) {
            return AccountHelper.getProfileCore();
        } else {
            ProfileCore core = getCachedProfile(uid);
            if (core != null) {
                return core;
            }

            core = getFollowProfile(uid);
            if (core != null) {
                return core;
            }

            if (localQuery) {
                UserProfile data = getLocalProfileData(uid);
                // A local record counts only when it carries a uid and a non-null core; otherwise
                // the remote step may still run.
                if (data != null && data.hasUid() && data.getProfileCore() != null) {
                    return data.getProfileCore();
                }
            }

            if (remoteQuery) {
                UserProfile data = getCachedProfileData(uid);
                if (data != null && data.hasUid()) {
                    return data.getProfileCore();
                }
            }

            return null;
        }
    }

    /**
     * Uses the same source order as findProfileCore, but each hit is wrapped in a new
     * SimpleProfile, and the remote step also requires an available network. With both flags
     * false, only the self entry and the two in-memory caches are checked.
     */
    public static SimpleProfile getUserProfile(long uid, boolean localQuery, boolean remoteQuery) {
        SimpleProfile profile = null;
        if (AccountHelper.isCurrentUser(uid) && AccountHelper.hasProfileFlag()) {
            profile = new SimpleProfile(AccountHelper.getProfileCore());
        }
        if (profile == null) {
            ProfileCore core = getCachedProfile(uid);
            if (core != null) {
                profile = new SimpleProfile(core);
            }
        }
        if (profile == null) {
            ProfileCore core = getFollowProfile(uid);
            if (core != null) {
                profile = new SimpleProfile(core);
            }
        }
        if (profile == null && localQuery) {
            UserProfile data = getLocalProfileData(uid);
            if (data != null && data.hasUid()) {
                profile = new SimpleProfile(data.getProfileCore());
            }
        }
        if (profile == null && remoteQuery && NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            UserProfile data = getCachedProfileData(uid);
            if (data != null && data.hasUid()) {
                profile = new SimpleProfile(data.getProfileCore());
            }
        }
        return profile;
    }

    /**
     * For other users the local store is tried first. ProfileManager is asked only when
     * queryPrefer is true and the local store returned null.
     */
    public static UserProfile getProfileData(long uid, boolean queryPrefer) {
        if (AccountHelper.isCurrentUser(uid)) {
            return getSelfProfile();
        } else {
            UserProfile data = getLocalProfileData(uid);
            if (data != null) {
                return data;
            }
            if (queryPrefer) {
                return getCachedProfileData(uid);
            }
            return null;
        }
    }

    /**
     * Other users are read through ProfileBiz.getProfileInfo, whereas getLocalProfileData uses
     * ProfileBiz.queryProfile and wraps the record it gets.
     */
    public static UserProfile getStoredProfileData(long uid) {
        if (AccountHelper.isCurrentUser(uid)) {
            return getSelfProfile();
        } else {
            return ProfileBiz.getProfileInfo(uid);
        }
    }

    /**
     * The self entry comes from ProfileManager's own-profile object rather than from the account
     * data that getSelfProfile uses.
     */
    public static UserProfile getCachedProfileData(long uid) {
        if (AccountHelper.isCurrentUser(uid)) {
            return getSelfProfileData();
        } else {
            return ProfileManager.getInstance().getProfile(uid);
        }
    }

    public static UserProfile getLocalProfileData(long uid) {
        if (AccountHelper.isCurrentUser(uid)) {
            return getSelfProfile();
        } else {
            // A missing record gives null rather than an empty profile, which lets the lookup
            // chains fall through to the next source.
            ProfileRecord record = ProfileBiz.queryProfile(uid);
            if (record != null) {
                return new UserProfile(record.getProfile());
            }
            return null;
        }
    }

    public static ProfileCore getCachedProfile(long uid) {
        return RelationManager.getInstance().getFriendProfile(uid);
    }

    public static ProfileCore getFollowProfile(long uid) {
        return FollowManager.getInstance().getProfile(uid);
    }

    /**
     * Marked for worker threads, so callers must invoke it off the main thread.
     */
    @WorkerThread
    public static List<UserProfile> getAllFriendProfiles() {
        return FriendManager.getInstance().getFriendsWithStatusSorted();
    }

    /**
     * Returns an avatar URL. For self it is the account avatar when the account has a profile. For
     * friends it is the friend-cache core's avatar when that core exists. In every other case it
     * is the passed core's avatar.
     */
    public static String getDisplayName(ProfileCore core) {
        if (core == null) {
            return null;
        }
        if (AccountHelper.isCurrentUser(core.getUserId())) {
            return AccountHelper.hasProfile() ? AccountHelper.getAvatarUrl() : core.getAvatarUrl();
        }

        if (isFriendOrSelf(core.getUserId())) {
            ProfileCore friendCore = RelationManager.getInstance().getUserProfile(core.getUserId());
            if (friendCore != null) {
                return friendCore.getAvatarUrl();
            }
        }

        return core.getAvatarUrl();
    }

    /**
     * Self uses the account nickname. For friends, the RelationManager core replaces the passed
     * one when present. The remark wins over the nickname unless it is empty: a remark of "" with
     * nickname "abc" gives "abc".
     */
    public static String getDisplayNickname(ProfileCore core) {
        if (core == null) {
            return null;
        }
        if (AccountHelper.isCurrentUser(core.getUserId())) {
            return AccountHelper.getNickname();
        }

        if (isFriendOrSelf(core.getUserId())) {
            ProfileCore friendCore = RelationManager.getInstance().getUserProfile(core.getUserId());
            if (friendCore != null) {
                core = friendCore;
            }
        }

        return TextUtils.isEmpty(core.getRemark()) ? core.getNickname() : core.getRemark();
    }

    public static List<UserProfile> getProfileDataList(List<Long> userIds) {
        return ProfileManager.getInstance().fetchProfiles(userIds);
    }

    public static List<UserMedalData> getFriendDataList(List<Long> userIds) {
        return RelationManager.getInstance().fetchMedals(userIds);
    }

    /**
     * Either list may be null or empty, but not both; that case logs an error and returns null.
     * When the combined size is at most 60, one request carries both lists. Otherwise users and
     * groups are sent separately in chunks of up to 60. For example, 50 users plus 20 groups is
     * 70, so users go in one call and groups in another; 130 users alone go as 60, 60 and 10.
     */
    public static List<OnlineStatus> getOnlineStatusBatch(List<Long> userIds, List<Long> groupIds) {
        if ((userIds == null || userIds.isEmpty()) && (groupIds == null || groupIds.isEmpty())) {
            Logger.error("param invalid, userIds List Empty");
            return null;
        }

        List<OnlineStatus> result = new ArrayList<>();

        if ((userIds == null ? 0 : userIds.size()) + (groupIds == null ? 0 : groupIds.size())
                <= 60) {
            PbResult<OnlineStatus> pbResult = OnlineStatusApi.getFriendGameStatus(userIds, groupIds);
            if (pbResult != null && pbResult.isSuccess() && pbResult.getDataList() != null) {
                result.addAll(pbResult.getDataList());
            }
        } else {
            // The chunk loops drain the caller's lists with removeAll, so the lists must be
            // mutable and are empty afterwards. removeAll also drops later duplicates of a chunk's
            // ids, so each distinct id is sent once.
            if (userIds != null) {
                List<Long> subUserIdList = new ArrayList<>();
                while (userIds.size() > 0) {
                    // One buffer is reused across chunks; clearing it first keeps earlier ids from
                    // being sent again.
                    subUserIdList.clear();
                    if (userIds.size() > 60) {
                        subUserIdList.addAll(userIds.subList(0, 60));
                    } else {
                        subUserIdList.addAll(userIds);
                    }
                    userIds.removeAll(subUserIdList);

                    // Failed or empty chunk responses are skipped, so the result may hold statuses
                    // for only some of the ids.
                    PbResult<OnlineStatus> pbResult = OnlineStatusApi.getFriendGameStatus(subUserIdList, null);
                    if (pbResult != null && pbResult.isSuccess() && pbResult.getDataList() != null) {
                        result.addAll(pbResult.getDataList());
                    }
                }
            }

            if (groupIds != null) {
                List<Long> subGroupIdList = new ArrayList<>();
                while (groupIds.size() > 0) {
                    subGroupIdList.clear();
                    if (groupIds.size() > 60) {
                        subGroupIdList.addAll(groupIds.subList(0, 60));
                    } else {
                        subGroupIdList.addAll(groupIds);
                    }
                    groupIds.removeAll(subGroupIdList);

                    PbResult<OnlineStatus> pbResult = OnlineStatusApi.getFriendGameStatus(null, subGroupIdList);
                    if (pbResult != null && pbResult.isSuccess() && pbResult.getDataList() != null) {
                        result.addAll(pbResult.getDataList());
                    }
                }
            }
        }

        return result;
    }

    /**
     * Works like the split path of getOnlineStatusBatch, but for users only, with chunks of up to
     * 100 and a new list per chunk. For 250 ids it makes calls of 100, 100 and 50 and leaves the
     * passed list empty. Null or empty input returns null instead of an empty list.
     */
    public static List<OnlineStatus> getOnlineStatusFromServer(List<Long> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return null;
        }

        if (Logger.isDebugEnabled()) {
            Logger.debug("getDetailOnlineStatusFromServer");
        }

        List<OnlineStatus> result = new ArrayList<>();
        while (userIds.size() > 0) {
            List<Long> subUserIdList = new ArrayList<>();
            if (userIds.size() > 100) {
                subUserIdList.addAll(userIds.subList(0, 100));
            } else {
                subUserIdList.addAll(userIds);
            }
            userIds.removeAll(subUserIdList);

            PbResult<OnlineStatus> pbResult = OnlineStatusApi.getUserGameStatus(subUserIdList);
            if (pbResult != null && pbResult.isSuccess() && pbResult.getDataList() != null) {
                result.addAll(pbResult.getDataList());
            }

        }
        return result;
    }

    /**
     * Sends one request for the whole list, with no chunking. On success the data list is both
     * posted as an OnlineStatusEvent and returned; a failed call posts nothing and returns null.
     */
    public static List<OnlineStatus> fetchAndPostOnlineStatus(List<Long> userIdList) {
        PbResult<OnlineStatus> pbResult = OnlineStatusApi.getUserGameStatus(userIdList);
        if (pbResult != null && pbResult.isSuccess()) {
            EventBusUtils.post(new OnlineStatusEvent(pbResult.getDataList()));
            return pbResult.getDataList();
        }
        return null;
    }

    public static List<UserProfile> getLocalProfileDataList(List<Long> userIds) {
        return ProfileManager.getInstance().fetchProfilesBatched(userIds);
    }

    /**
     * Unboxes the ids into a long array for ProfileBiz.getProfileInfos. Null or empty input
     * returns null without running a query.
     */
    public static List<UserProfile> getCachedProfileList(List<Long> userIdList) {
        if (userIdList == null || userIdList.size() == 0) {
            return null;
        }
        long[] uids = new long[userIdList.size()];
        for (int i = 0; i < userIdList.size(); i++) {
            uids[i] = userIdList.get(i);
        }
        return ProfileBiz.getProfileInfos(uids, true);
    }

    public static PacketResult<Integer> followUser(int sourceId, long userId, int flag, String extra) {
        return FollowManager.getInstance().followUserWithRelation(sourceId, userId, flag, extra);
    }

    /**
     * Delegates to FollowManager's cancel-follow call and passes isCrush through unchanged.
     */
    public static PacketResult<Integer> updateFollowState(int sourceId, long userId, boolean isCrush) {
        return FollowManager.getInstance().cancelFollowUserWithResult(sourceId, userId, isCrush);
    }

    /**
     * position and target_id are always set; pre_position, game_id and match_type are added only
     * when non-empty. group is wrapped as a JSON object with key "type" before it goes into
     * pre_type. If building that JSON throws, the event is still reported, just without pre_type.
     */
    public static void reportFollowEvent(String srcPosition, String prePosition, String gameId, String behaviour, long dstUid, String group) {
        Map<String, String> params = new HashMap<>();
        params.put("position", srcPosition);
        if (!TextUtils.isEmpty(prePosition)) {
            params.put("pre_position", prePosition);
        }
        if (!TextUtils.isEmpty(gameId)) {
            params.put("game_id", gameId);
        }
        if (!TextUtils.isEmpty(behaviour)) {
            params.put("match_type", behaviour);
        }
        if (!TextUtils.isEmpty(group)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", group);
                params.put("pre_type", jsonObject.toString());
            } catch (Exception e) {}
        }
        params.put("target_id", String.valueOf(dstUid));
        StatisticsReporter.report("FOLLOW_USER", params);
    }

    /**
     * Unlike reportFollowEvent, group goes into pre_type as a raw string, not wrapped in JSON.
     */
    public static void reportUnfollowEvent(String srcPosition, String prePosition, long dstUid, String group) {
        Map<String, String> params = new HashMap<>();
        params.put("position", srcPosition);
        if (!TextUtils.isEmpty(prePosition)) {
            params.put("pre_position", prePosition);
        }
        if (!TextUtils.isEmpty(group)) {
            params.put("pre_type", group);
        }
        params.put("target_id", String.valueOf(dstUid));
        StatisticsReporter.report("UNFOLLOW_USER", params);
    }

    public static PacketResult unblockUser(long dstUid) {
        return BlacklistManager.getInstance().unblockUser(dstUid);
    }

    /**
     * The update runs on the long-task pool, so the caller does not wait on it. The parameters are
     * final so the anonymous Runnable can capture them. Only location, region and address are set
     * on a fresh UserProfile before it is handed to ProfileManager.
     */
    public static void saveLocationProfile(final double latitude, final double longitude, final Region2 regionData,
            final String detailedAddress) {
        ThreadPools.executeLong(new Runnable() {
            @Override
            public void run() {
                UserProfile profile = new UserProfile();
                // GeoLocation receives longitude before latitude here, the reverse of this
                // method's parameter order.
                profile.setLocation(new GeoLocation(longitude, latitude));
                profile.setRegion(regionData);
                profile.setAddress(detailedAddress);
                ProfileManager.getInstance().updateMyProfileWithDefaultFields(profile);
            }
        });
    }

    public static boolean isLocalContactSynced() {
        return ContactManager.getInstance().isSyncEnabled();
    }

    /**
     * A null context is ignored; otherwise ContactManager checks its alerts using that context.
     */
    public static void initLocalContact(Context context) {
        if (context == null) {
            return;
        }
        ContactManager.getInstance().checkAlerts(context);
    }

    public static boolean hasPendingFriendRequests() {
        return FriendRequestManager.getInstance().hasNewFriendJoin();
    }

    /** Contacts sync has found friends to show (the contacts red dot). */
    public static boolean hasNewContact() {
        // Returns the same sync-enabled flag as isLocalContactSynced.
        return ContactManager.getInstance().isSyncEnabled();
    }

    public static int getPendingFriendRequestCount() {
        return FriendRequestManager.getInstance().getNewFriendCount();
    }

    public static void addProfileListener(ProfileListener listener) {
        ProfileManager.getInstance().addListener(listener);
    }

}
