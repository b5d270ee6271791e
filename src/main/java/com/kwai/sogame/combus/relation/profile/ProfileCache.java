/*
 * Caches and fetches user profiles from ProfileService for callers that either block on the result
 * or register a listener to be told when it arrives. Fetches go through markLoading/clearLoading
 * on a shared pending set, and every successful fetch is saved and passed to dispatchProfile,
 * which answers any waiting listeners for that uid. Listeners are held by weak reference, so one
 * that is otherwise unreferenced may be dropped before it is called. checkProfileUpdates refreshes
 * friends and follows in batches of 100 at most once a day, recording the time in Preferences.
 */
package com.kwai.sogame.combus.relation.profile;

import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileRelation;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.core.AccountManager2;
import app.core.FriendCacheManager;
import app.core.Preferences;
import app.core.ServerTimeSync;

public class ProfileCache {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    public volatile static ProfileCache instance;

    private ProfileCache() {
    }

    public static ProfileCache getInstance() {
        if (instance == null) {
            synchronized (ProfileCache.class) {
                if (instance == null) {
                    instance = new ProfileCache();
                }
            }
        }
        return instance;
    }

    private static final String PROFILE_UPDATE_TIME_KEY = "check_profile_update_time";
    // 正在加载中的 userId
    private final Set<Long> pendingUserIds = new HashSet<>();
    /**
     * Entries leave this set when they are dispatched or when their referent is found collected
     * during a dispatch.
     */
    private final Set<WeakReference<ProfileListener>> listeners = new HashSet<>();
    /**
     * Not synchronized; it only stops a check from starting while another is running.
     */
    private boolean checking = false;

    /**
     * Returns true only for the first caller while a uid is pending; requestProfile relies on this
     * so only one fetch per uid is started.
     */
    private boolean markLoading(long userId) {
        synchronized (pendingUserIds) {
            return pendingUserIds.add(userId);
        }
    }

    private void clearLoading(long userId) {
        synchronized (pendingUserIds) {
            pendingUserIds.remove(userId);
        }
    }

    private void addListener(ProfileListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Each live listener whose getUserId equals the profile uid is called once and then removed,
     * so a request is answered at most once. Callbacks run after the listeners lock is released,
     * so a callback may call requestProfile.
     */
    private void dispatchProfile(UserProfile profile) {
        if (profile != null) {
            List<ProfileListener> matched = new ArrayList<>();
            synchronized (listeners) {
                Iterator<WeakReference<ProfileListener>> iter = listeners.iterator();
                while (iter.hasNext()) {
                    WeakReference<ProfileListener> ref = iter.next();
                    if (ref == null) {
                        iter.remove();
                        continue;
                    }
                    ProfileListener listener = ref.get();
                    if (listener == null) {
                        iter.remove();
                        continue;
                    }
                    // Several listeners may wait on the same uid, and all of them are answered by
                    // this one profile.
                    if (listener.getUserId() == profile.getUid()) {
                        matched.add(listener);
                        iter.remove();
                    }
                }
            }
            for (ProfileListener listener : matched) {
                listener.onProfileLoaded(profile);
            }
        }
    }

    /**
     * 强制去服务器取Profile
     *
     * @param userId 用户ID
     */
    public UserProfile loadProfile(long userId) {
        if (userId <= 0) {
            return null;
        }
        // The markLoading result is ignored, so this forced load fetches even when a request for
        // the same uid is already in flight.
        markLoading(userId);
        UserProfile profile = ProfileService.getOtherProfile(userId);
        clearLoading(userId);
        if (profile != null) {
            ProfileService.saveProfile(profile);
            dispatchProfile(profile);
        }
        return profile;
    }

    /**
     * 请求Profile，结果通过listener回调
     */
    public void requestProfile(ProfileListener listener) {
        if (listener != null) {
            long userId = listener.getUserId();
            if (userId > 0) {
                // Registered before the pending check, so a second caller for a uid already being
                // fetched is still answered by the first caller's dispatch.
                addListener(listener);
                if (markLoading(userId)) {
                    UserProfile profile;
                    if (AccountManager2.getInstance().isUserId(userId)) {
                        // loadMyProfile already saves and dispatches, so the dispatch below
                        // usually finds no listeners left for this uid.
                        profile = loadMyProfile();
                    } else {
                        profile = ProfileService.getOtherProfile(userId);
                    }
                    clearLoading(userId);
                    // On a failed fetch the listener stays registered and is answered only by a
                    // later successful dispatch for the same uid.
                    if (profile != null) {
                        dispatchProfile(profile);
                        ProfileService.saveProfile(profile);
                    }

                }
            } else {
                // A non-positive uid is answered at once with null and is never registered.
                listener.onProfileLoaded(null);
            }
        }
    }

    /**
     * 强制去服务器取Profile
     */
    public UserProfile loadMyProfile() {
        long userId = AccountManager2.getInstance().getUserId();
        UserProfile profile = null;
        if (userId > 0) {
            markLoading(userId);
            profile = ProfileService.getMeProfile();
            clearLoading(userId);
            if (profile != null) {
                ProfileService.saveProfile(profile);
                dispatchProfile(profile);
            }
        }

        return profile;
    }

    /**
     * 保存个人Profile
     */
    public void saveProfile(UserProfile profile) {
        // Fixed set of field types sent for the update; the update result is not checked before
        // the refresh below.
        Set<Integer> fields = new HashSet<>();
        fields.add(5);
        fields.add(10);
        fields.add(7);

        ProfileService.updateProfileFields(profile, fields);
        // 更新一下本地缓存
        ProfileService.getMeProfile();
    }

    /**
     * 保存个人Profile(批量更新字段)
     */
    public PbResult saveProfileWithTypes(UserProfile profile, Set<Integer> fields) {
        PbResult pbResult = ProfileService.updateProfileFields(profile, fields);
        if (pbResult != null && pbResult.isSuccess()) {
            // 更新一下本地缓存
            ProfileService.getMeProfile();
        }
        return pbResult;
    }

    /**
     * 直接去服务器端拉Profile(最多一次100条)
     */
    public List<UserProfile> fetchProfiles(List<Long> userIds) {
        if (userIds == null || userIds.size() == 0) {
            return null;
        }

        // Over 100 ids only raises an assertion; the full list is still sent in one request.
        if (userIds.size() > 100) {
            Asserts.assertTrue(
                    false,
                    "getUserDetailProfilesFromServer too much"
            );
        }
        List<UserProfile> profiles = ProfileService.getProfileDetails(userIds);
        if (profiles != null && profiles.size() > 0) {
            ProfileService.saveProfiles(profiles);
        }
        return profiles;
    }

    /**
     * 批量拉取用户信息 超出100放第二页，依次
     */
    public List<UserProfile> fetchProfilesInBatches(List<Long> userIds) {
        if (userIds == null || userIds.size() == 0) {
            return null;
        }
        // Example with 250 ids: a request is sent at i=99 and at i=199 with 100 ids each, then at
        // i=249 with the remaining 50.
        final int eachCount = 100;
        int size = userIds.size();
        // 预留容量，避免扩容时重新copy
        List<UserProfile> result = new ArrayList<>((int) (size * 1.5));
        // 每次100
        List<Long> each = new ArrayList<>(eachCount);
        for (int i = 0; i < size; i++) {
            each.add(userIds.get(i));
            // 凑够100个或者i是最后一个（size)-1
            if (each.size() == eachCount || i == size - 1) {
                List<UserProfile> profiles = ProfileService.getProfileBatch(each);
                if (profiles != null && profiles.size() > 0) {
                    result.addAll(profiles);
                    ProfileService.saveProfiles(profiles);
                }
                // Cleared rather than reallocated, so the same list is reused for every batch.
                each.clear();
            }
        }

        return result;
    }

    /**
     * 检查资料更新，距上次更新超过一天才执行
     */
    public void checkProfileUpdates() {
        // Skips the check while one is running, which can happen when the call comes from more
        // than one thread.
        if (checking) {
            return;
        }

        long lastTime = Preferences.getLong(PROFILE_UPDATE_TIME_KEY, 0);
        long now = ServerTimeSync.getInstance().getCurrentServerTime(false);
        // A stored time of 0 (the default when nothing was saved) makes the first check always
        // run.
        if (now - lastTime > 86400000L) {
            checking = true;
            // Cutoff passed to filterFriendIds, 259200000 ms before the current server time, used
            // to choose which of the ids are refreshed.
            long time = now - 259200000L;
            // 可能出现userid重复情况，这里不去重复
            List<Long> userIds = new ArrayList<>();
            List<Long> friendIds = FriendCacheManager.getInstance().getFriendIds();
            if (friendIds != null) {
                userIds.addAll(friendIds);
            }
            List<Long> followIds = FollowManager.getInstance().getFollowIds();
            if (followIds != null) {
                userIds.addAll(followIds);
            }

            List<Long> updateUserIds = ProfileService.filterFriendIds(time, userIds);
            if (updateUserIds != null && !updateUserIds.isEmpty()) {
                // 更新成功才记录时间  如果都失败了的话 那就下次再进行尝试
                List<UserProfile> users = fetchProfilesInBatches(updateUserIds);
                // The time is stored only if at least one profile came back, so a run where every
                // batch fails is retried on the next call.
                if (users != null && !users.isEmpty()) {
                    Preferences.putLong(PROFILE_UPDATE_TIME_KEY, now);
                }
            }
            checking = false;
        }

    }

    /**
     * Passes straight through to ProfileService with no caching or listener dispatch.
     */
    public PbResult<ProfileRelation> loadProfileStates(List<Long> userIds) {
        return ProfileService.getProfilesWithRelation(userIds);
    }

}
