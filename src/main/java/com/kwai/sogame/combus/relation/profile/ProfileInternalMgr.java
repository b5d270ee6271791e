/*
 * Fetches user profiles from the server with blocking calls, stores them through ProfileBiz, and
 * hands each fetched profile to callbacks waiting for that user. A shared set of user ids with a
 * fetch in flight lets getProfileFromServer skip a duplicate request: it just registers its
 * callback, and the running fetch notifies it when done. Batch methods cap or split id lists at
 * 100 ids per request. checkAndUpdateUserProfiles refreshes stale friend and follow profiles at
 * most once per day of server time.
 */
package com.kwai.sogame.combus.relation.profile;

import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.mylogger.MyAssert;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.base.LocalServerTimeManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.friend.mgr.FriendInternalMgr;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileRelation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ProfileInternalMgr {

    /**
     * Double-checked locking. The field is volatile and rechecked inside the class lock, so
     * concurrent first calls still create only one instance.
     */
    public static volatile ProfileInternalMgr sInstance;

    /**
     * Preference key holding the server time, in milliseconds, of the last stale-profile check
     * that got profiles back.
     */
    private static final String PREF_KEY_CHECK_PROFILE_UPDATE_TIME = "check_profile_update_time";
    /**
     * Ids whose server fetch is in progress. Every access goes through this set's own monitor.
     */
    private final Set<Long> mLoadingUserIdSet = new HashSet<>();

    /**
     * Callbacks are held weakly, so a waiting callback does not keep its owner alive. An entry is
     * removed once its referent is cleared or once it has been notified.
     */
    private final Set<WeakReference<ProfileLoadFromServerCallback>> mCallBackSet = new HashSet<>();

    /**
     * Set while checkAndUpdateUserProfiles runs, so a second call returns at once.
     */
    private boolean bIsCheckingProfileUpdate = false;

    private ProfileInternalMgr() {

    }

    public static ProfileInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (ProfileInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new ProfileInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private boolean isLoading(long userId) {
        synchronized (mLoadingUserIdSet) {
            return mLoadingUserIdSet.contains(userId);
        }
    }

    private void addLoadingId(long userId) {
        synchronized (mLoadingUserIdSet) {
            mLoadingUserIdSet.add(userId);
        }
    }

    private void removeLoadingId(long userId) {
        synchronized (mLoadingUserIdSet) {
            mLoadingUserIdSet.remove(userId);
        }
    }

    private void addLoadCallback(ProfileLoadFromServerCallback callback) {
        if (callback != null) {
            synchronized (mCallBackSet) {
                mCallBackSet.add(new WeakReference<>(callback));
            }
        }
    }

    /**
     * Calls every live callback whose user id matches the profile, then drops it, so each
     * registration fires at most once. Cleared references are pruned on the way. A null profile
     * notifies nobody, so callbacks stay registered after a failed fetch.
     */
    private void notifyLoadCallback(Profile profile) {
        if (profile != null) {
            synchronized (mCallBackSet) {
                Iterator<WeakReference<ProfileLoadFromServerCallback>> iterator = mCallBackSet.iterator();
                while (iterator.hasNext()) {
                    WeakReference<ProfileLoadFromServerCallback> reference = iterator.next();
                    if (reference == null) {
                        iterator.remove();
                        continue;
                    }

                    ProfileLoadFromServerCallback callback = reference.get();
                    if (callback == null) {
                        iterator.remove();
                        continue;
                    }

                    if (callback.getUserId() == profile.getUserId()) {
                        callback.loadFromServerCompleted(profile);
                        iterator.remove();
                    }
                }

            }
        }
    }

    /**
     * Marks the id as loading around the blocking fetch, so a concurrent getProfileFromServer for
     * the same user only registers its callback. Waiters are notified before the profile is
     * stored. Returns null for a non-positive id or a failed fetch.
     */
    public Profile getOtherProfileById(long userId) {
        Profile profile = null;
        if (userId > 0) {
            addLoadingId(userId);
            profile = ProfileBiz.getOtherProfileFromServerBySendSync(userId);
            removeLoadingId(userId);
            // save to database
            if (profile != null) {
                notifyLoadCallback(profile);
                ProfileBiz.insertProfile(profile);
            }
        }
        return profile;
    }

    /**
     * Registers the callback before the loading check, so a caller arriving during an in-flight
     * fetch is still notified by that fetch. The own account goes through getMyProfileFromServer,
     * which re-marks and clears the same id and notifies on its own. A non-positive id completes
     * at once with null and is not registered.
     */
    public void getProfileFromServer(ProfileLoadFromServerCallback callback) {
        if (callback != null) {
            Profile profile = null;
            long userId = callback.getUserId();
            if (userId > 0) {
                addLoadCallback(callback);

                if (!isLoading(userId)) {
                    addLoadingId(userId);

                    if (MyAccountManager.getInstance().isMe(userId)) {
                        profile = this.getMyProfileFromServer();
                    } else {
                        profile = ProfileBiz.getOtherProfileFromServerBySendSync(userId);
                    }

                    removeLoadingId(userId);

                    // On failure nothing is notified or stored, and the registered callback waits
                    // for a later successful fetch of that user.
                    if (profile != null) {
                        notifyLoadCallback(profile);
                        ProfileBiz.insertProfile(profile);
                    }
                }
            } else {
                callback.loadFromServerCompleted(null);
            }
        }
    }

    /**
     * Uses the signed-in account's id only for the loading mark and the positive-id check. Returns
     * null when no account id is positive or the fetch fails.
     */
    public Profile getMyProfileFromServer() {
        long userId = MyAccountManager.getInstance().getUserId();
        Profile profile = null;
        if (userId > 0) {
            addLoadingId(userId);
            profile = ProfileBiz.getMyProfileBySendSync();
            removeLoadingId(userId);
            // save to database
            if (profile != null) {
                notifyLoadCallback(profile);
                ProfileBiz.insertProfile(profile);
            }
        }
        return profile;
    }

    /**
     * Sends the profile with a fixed set of three item codes, then refetches the own profile.
     * Neither result is checked or returned.
     */
    public void updateMyLocation(Profile profile) {
        Set<Integer> updateItems = new HashSet<>();
        updateItems.add(5);
        updateItems.add(10);
        updateItems.add(7);
        ProfileBiz.updateMyProfileBySendSync(profile, updateItems);
        ProfileBiz.getMyProfileBySendSync();
    }

    /**
     * Refetches the own profile only after a successful update. The caller gets the update
     * response, which may be null, not the refetched profile.
     */
    public GlobalPBParseResponse editMyProfile(Profile profile, Set<Integer> items) {
        GlobalPBParseResponse response = ProfileBiz.updateMyProfileBySendSync(profile, items);
        if (response != null && response.isSuccess()) {
            ProfileBiz.getMyProfileBySendSync();
        }
        return response;
    }

    /**
     * A list longer than 100 ids only triggers a logged assertion; the whole list still goes out
     * in one request. Null or empty input returns null, and only a non-empty result is
     * bulk-stored.
     */
    public List<Profile> getUserDetailProfilesFromServer(List<Long> userIds) {
        if (userIds == null || userIds.size() == 0) {
            return null;
        }
        if (userIds.size() > 100) {
            MyAssert.assertLog(false, "getUserDetailProfilesFromServer too much");
        }
        List<Profile> profiles = ProfileBiz.getProfileDetailBatchFromServerBySendSync(userIds);
        if (profiles != null && profiles.size() > 0) {
            ProfileBiz.bulkInsertProfile(profiles);
        }
        return profiles;
    }

    public List<Profile> getUserCoreProfilesFromServer(List<Long> userIds) {
        if (userIds == null || userIds.size() == 0) {
            return null;
        }
        // Capacity of 1.5 times the id count, e.g. 40 for 27 ids, leaves headroom before the list
        // has to grow.
        List<Profile> profiles = new ArrayList<>((int) (userIds.size() * 1.5));
        List<Long> tempList = new ArrayList<>(100);
        int size = userIds.size();
        for (int i = 0; i < size; i++) {
            tempList.add(userIds.get(i));
            // Flushes at 100 ids or at the last index. For example, 250 ids send three requests of
            // 100, 100 and 50. A chunk that fails or comes back empty is skipped, so the result
            // can be shorter than the input or empty, but never null.
            if (tempList.size() == 100 || i == size - 1) {
                List<Profile> tempProfiles = ProfileBiz.getProfileBatchFromServerBySendSync(tempList);
                if (tempProfiles != null && tempProfiles.size() > 0) {
                    profiles.addAll(tempProfiles);
                    ProfileBiz.bulkInsertProfile(tempProfiles);
                }
                tempList.clear();
            }
        }
        return profiles;
    }

    /**
     * Runs at most once per 24 hours (86,400,000 ms) of server time, counted from the last run
     * that got profiles back.
     */
    public void checkAndUpdateUserProfiles() {
        if (bIsCheckingProfileUpdate) {
            return;
        }
        long lastTime = PreferenceKvtBiz.getSettingLong(PREF_KEY_CHECK_PROFILE_UPDATE_TIME, 0);
        long currTime = LocalServerTimeManager.getInstance().getServerTime(false);
        if ((currTime - lastTime) > 24 * 60 * 60 * 1000) {
            bIsCheckingProfileUpdate = true;
            // Three days is 259,200,000 ms, which fits in int before it is widened for the
            // subtraction.
            long lastThreeDaysTime = currTime - 3 * 24 * 60 * 60 * 1000;
            // Friend and follow ids are joined without removing duplicates, so an id in both lists
            // appears twice.
            List<Long> userIds = new ArrayList<>();
            List<Long> friendIds = FriendInternalMgr.getInstance().getAllFriendsId();
            if (friendIds != null) {
                userIds.addAll(friendIds);
            }
            List<Long> followIds = FollowManager.getInstance().getFollowIds();
            if (followIds != null) {
                userIds.addAll(followIds);
            }
            List<Long> expireUserIds = ProfileBiz.getExpireUser(lastThreeDaysTime, userIds);
            if (expireUserIds != null && !expireUserIds.isEmpty()) {
                List<Profile> res = getUserCoreProfilesFromServer(expireUserIds);
                if (res != null && !res.isEmpty()) {
                    // The timestamp is saved only when at least one profile came back, so a round
                    // that finds nothing expired, or whose fetches fail, runs again on the next
                    // call.
                    PreferenceKvtBiz.setSettingLong(PREF_KEY_CHECK_PROFILE_UPDATE_TIME, currTime);
                }
            }
            bIsCheckingProfileUpdate = false;
        }
    }

    public GlobalPBParseResponse<ProfileRelation> getProfileWithRelation(List<Long> list) {
        return ProfileBiz.getProfileWithRelation(list);
    }
}
