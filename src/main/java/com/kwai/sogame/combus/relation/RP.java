package com.kwai.sogame.combus.relation;

import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileDetail;
import com.kwai.sogame.combus.relation.profile.data.ProfileDisplayObject;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Relation facade: the profile, friend, follow and online-status calls of the other modules, in the
 * Profile / ProfileCore / GlobalRawResponse forms they use. Reads go to RelationUtils (friend and
 * follow caches, the profile store, ProfileManager); follow changes go to FollowManager.
 */
public class RP {

    private RP() {
    }

    // ---- relation state ----

    public static boolean isMyFriend(long userId) {
        return RelationManager.getInstance().isFriend(userId);
    }

    public static boolean isMyFollow(long userId) {
        return RelationUtils.isFollowing(userId);
    }

    public static boolean isMyFriendOrFollow(long userId) {
        return RelationUtils.isFriendOrFollowing(userId);
    }

    public static List<Long> getMyAllFriends() {
        return RelationUtils.getFriendIds();
    }

    public static List<Long> getMyAllFollows() {
        return RelationUtils.getFollowIds();
    }

    /**
     * Starts the background sync of friends, blacklist, follows, fans count, contacts, profiles and
     * friend requests.
     */
    public static void getMyAllInfoFromServer() {
        RelationManager.getInstance().syncAll();
    }

    // ---- follow ----

    public static GlobalRawResponse<Integer> followFriend(int seqId, long userId, int findWayType, String extra) {
        return toRawResponse(RelationUtils.followUser(seqId, userId, findWayType, extra));
    }

    public static GlobalRawResponse<Integer> cancelFollowFriend(int seqId, long userId, boolean toast) {
        return toRawResponse(RelationUtils.updateFollowState(seqId, userId, toast));
    }

    public static void followFriendPoint(String srcPosition, String prePosition, String gameId, String behaviour,
                                         long dstUid, String group) {
        RelationUtils.reportFollowEvent(srcPosition, prePosition, gameId, behaviour, dstUid, group);
    }

    public static void cancelFollowFriendPoint(String srcPosition, String prePosition, long dstUid, String group) {
        RelationUtils.reportUnfollowEvent(srcPosition, prePosition, dstUid, group);
    }

    // ---- profiles ----

    public static Profile getMeProfile() {
        ProfileDetail detail = MyAccountFacade.getMeProfileDetail();
        return detail == null ? null : new Profile(detail);
    }

    /**
     * The local store first; the server only when queryServer is set.
     */
    public static Profile getUserProfile(long userId, boolean queryServer) {
        if (MyAccountFacade.isMe(userId)) {
            Profile me = getMeProfile();
            if (me != null) {
                return me;
            }
        }
        return toProfile(RelationUtils.getProfileData(userId, queryServer));
    }

    public static Profile getUserProfileFromDB(long userId) {
        return toProfile(RelationUtils.getStoredProfileData(userId));
    }

    public static Profile getProfileInDB(long userId) {
        return getUserProfileFromDB(userId);
    }

    public static List<Profile> getUserProfilesFromDB(List<Long> userIds) {
        return toProfiles(RelationUtils.getCachedProfileList(userIds));
    }

    public static Profile getUserProfileFromServer(long userId) {
        return toProfile(RelationUtils.getCachedProfileData(userId));
    }

    public static List<Profile> getUserCoreProfilesFromServer(List<Long> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return null;
        }
        return toProfiles(RelationUtils.getProfileDataList(userIds));
    }

    public static List<Profile> getUserDetailProfilesFromServer(List<Long> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return null;
        }
        return toProfiles(RelationUtils.getLocalProfileDataList(userIds));
    }

    /**
     * Must run off the main thread: reads the friends with their online status.
     */
    public static List<Profile> getFriendsSortedByOnlineStatusSync() {
        return toProfiles(RelationUtils.getAllFriendProfiles());
    }

    /**
     * Own profile, friend cache, follow cache, then the local store if localQuery, then the server
     * if remoteQuery.
     */
    public static ProfileCore getUserProfileCore(long userId, boolean localQuery, boolean remoteQuery) {
        return RelationUtils.findProfileCore(userId, localQuery, remoteQuery);
    }

    public static ProfileDisplayObject getUserDisplayObject(long userId, boolean localQuery, boolean remoteQuery) {
        ProfileCore core = getUserProfileCore(userId, localQuery, remoteQuery);
        return core == null ? null : new ProfileDisplayObject(core);
    }

    /**
     * Memory caches only; null for a target that is no user.
     */
    public static ProfileDisplayObject getDisplayObjectFromCache(long userId, int targetType) {
        if (!TargetTypeEnum.isUserTarget(targetType)) {
            return null;
        }
        return getUserDisplayObject(userId, false, false);
    }

    /**
     * The remark set by the current user, else the nickname.
     */
    public static String getUserDisplayName(ProfileCore core) {
        return RelationUtils.getDisplayNickname(core);
    }

    /**
     * The avatar url (RelationUtils.getDisplayName returns the avatar).
     */
    public static String getUserDisplayIcon(ProfileCore core) {
        return RelationUtils.getDisplayName(core);
    }

    // ---- online status ----

    /**
     * RelationUtils empties the list it is given, so it gets a copy.
     */
    public static List<OnlineStatus> getOnlineStatusFromServer(List<Long> userIds) {
        if (userIds == null) {
            return null;
        }
        return RelationUtils.getOnlineStatusFromServer(new ArrayList<>(userIds));
    }

    /**
     * One request set for the users of both lists (friends and follows), each user once.
     */
    public static List<OnlineStatus> getOnlineStatusFromServer(List<Long> userIds, List<Long> moreUserIds) {
        java.util.LinkedHashSet<Long> all = new java.util.LinkedHashSet<>();
        if (userIds != null) {
            all.addAll(userIds);
        }
        if (moreUserIds != null) {
            all.addAll(moreUserIds);
        }
        if (all.isEmpty()) {
            return null;
        }
        return RelationUtils.getOnlineStatusFromServer(new ArrayList<>(all));
    }

    // ---- conversions ----

    private static GlobalRawResponse<Integer> toRawResponse(PacketResult<Integer> result) {
        if (result == null) {
            return null;
        }
        return new GlobalRawResponse<>(result.getErrorCode(), result.getMessage(), result.getData());
    }

    private static Profile toProfile(UserProfile userProfile) {
        if (userProfile == null || userProfile.getProfileCore() == null) {
            return null;
        }
        ProfileDetail detail = new ProfileDetail();
        detail.setProfileCore(userProfile.getProfileCore());
        RelationProfile data = userProfile.getProfileData();
        if (data != null) {
            detail.setRegion(data.getRegion());
            detail.setAddress(data.getAddress());
            detail.setBackground(data.getBackground());
            detail.setBirthday(userProfile.getBirthday());
        }
        Profile profile = new Profile(detail);
        profile.setOnlineStatus(userProfile.getOnlineStatus());
        return profile;
    }

    private static List<Profile> toProfiles(List<UserProfile> userProfiles) {
        if (userProfiles == null) {
            return null;
        }
        List<Profile> profiles = new ArrayList<>(userProfiles.size());
        for (UserProfile userProfile : userProfiles) {
            Profile profile = toProfile(userProfile);
            if (profile != null) {
                profiles.add(profile);
            }
        }
        return profiles;
    }
}
