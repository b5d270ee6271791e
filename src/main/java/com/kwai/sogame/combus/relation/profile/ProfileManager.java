/*
 * Process-wide singleton that fetches user profiles through ProfileBiz, saves what comes back, and
 * hands results to ProfileListener callbacks matched by uid. Listeners are held weakly and removed
 * after their callback, so each registration fires at most once. pendingUids marks uids with a
 * fetch under way, so requestProfile can skip a second fetch and wait for the running one to
 * notify. The fetching methods block on ProfileBiz. The class also pulls contact profiles in
 * batches of 100 and runs a once-a-day check for changed contacts.
 */
package com.kwai.sogame.combus.relation.profile;

import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileRelation;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Profile管理单例。
 */
public class ProfileManager {

    /**
     * Guarded by its own monitor; membership means a fetch for that uid has started and not yet
     * finished.
     */
    private final Set<Long> pendingUids = new HashSet<>();
    /**
     * WeakReference does not override equals, so registering the same listener twice leaves two
     * entries and two callbacks.
     */
    private final Set<WeakReference<ProfileListener>> listeners = new HashSet<>();

    private boolean checkingUpdates = false;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    public static volatile ProfileManager instance;

    private ProfileManager() {
    }

    public static ProfileManager getInstance() {
        if (instance == null) {
            synchronized (ProfileManager.class) {
                if (instance == null) {
                    instance = new ProfileManager();
                }
            }
        }
        return instance;
    }

    /**
     * 标注uid正在加载。
     *
     * @param uid uid
     */
    private boolean markPending(long uid) {
        synchronized (pendingUids) {
            // Set.add returns false when the uid is already present, which requestProfile reads as
            // a fetch already in flight.
            return pendingUids.add(uid);
        }
    }

    /**
     * 标注uid加载完毕。
     *
     * @param uid uid
     */
    private void unmarkPending(long uid) {
        synchronized (pendingUids) {
            pendingUids.remove(uid);
        }
    }

    public void addListener(ProfileListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Callbacks run while the set is locked and being iterated, so onProfileLoaded must not add
     * listeners. A null profile notifies nobody, and cleared references are dropped on the way.
     */
    private void notifyListeners(UserProfile profile) {
        if (profile != null) {
            synchronized (listeners) {
                Iterator<WeakReference<ProfileListener>> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    WeakReference<ProfileListener> weakRef = iterator.next();
                    if (weakRef == null) {
                        iterator.remove();
                    } else {
                        ProfileListener listener = weakRef.get();
                        if (listener == null) {
                            iterator.remove();
                        } else if (listener.getUid() == profile.getUid()) {
                            listener.onProfileLoaded(profile);
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * 同步接口，不要在主线程调用。
     */
    public UserProfile getProfile(long uid) {
        UserProfile profile = null;
        // Uids of zero or below give null without a fetch. Unlike requestProfile, this fetches
        // even when the uid is already pending.
        if (uid > 0) {
            markPending(uid);
            profile = ProfileBiz.getOtherProfile(uid);
            unmarkPending(uid);
            if (profile != null) {
                notifyListeners(profile);
                ProfileBiz.saveProfile(profile);
            }
        }
        return profile;
    }

    /**
     * 获取用户的Profile，获取到后通知监听器。
     */
    public void requestProfile(final ProfileListener listener) {
        if (listener != null) {
            long uid = listener.getUid();
            if (uid > 0) {
                // Registered before the pending check so that, if another fetch for this uid is
                // running, its notification reaches this listener too.
                addListener(listener);
                if (markPending(uid)) {
                    UserProfile profile;
                    if (AccountManager.getInstance().isUserId(uid)) {
                        // getMyProfile marks, notifies and saves on its own, so the notify below
                        // then reaches only listeners added in between.
                        profile = getMyProfile();
                    } else {
                        profile = ProfileBiz.getOtherProfile(uid);
                    }
                    unmarkPending(uid);
                    if (profile != null) {
                        notifyListeners(profile);
                        // 保存拉取到的Profile
                        ProfileBiz.saveProfile(profile);
                    }
                }
            } else {
                // Invalid uids get an immediate null callback and are never registered.
                listener.onProfileLoaded(null);
            }
        }
    }

    /**
     * 同步接口，不要在主线程调用。
     */
    public UserProfile getMyProfile() {
        long uid = AccountManager.getInstance().getUserId();
        UserProfile profile = null;
        if (uid > 0) {
            markPending(uid);
            profile = ProfileBiz.getMyProfile();
            unmarkPending(uid);
            if (profile != null) {
                notifyListeners(profile);
                // 保存拉取到的Profile
                ProfileBiz.saveProfile(profile);
            }
        }
        return profile;
    }

    /**
     * 更新默认的资料字段
     */
    public void updateMyProfileWithDefaultFields(UserProfile profile) {
        Set<Integer> updateFields = new HashSet<>();
        // The three field flags sent are fixed. The update result is not checked, and the own
        // profile is reloaded either way, unlike in updateProfile.
        updateFields.add(5);
        updateFields.add(10);
        updateFields.add(7);
        ProfileBiz.updateProfileFields(profile, updateFields);
        // 更新自己的资料
        getMyProfile();
    }

    /**
     * 同步接口，不要在主线程调用。
     * 更新成功后刷新自己的资料。
     */
    public PbResult updateProfile(UserProfile profile, Set<Integer> updateProfileFlags) {
        PbResult result = ProfileBiz.updateProfileFields(profile, updateProfileFlags);
        // A null result counts as failure and skips the reload.
        if (result != null && result.isSuccess()) {
            getMyProfile();
        }
        return result;
    }

    // 联系人Profile获取接口

    /**
     * 非异步接口，不要在主线程调用
     */
    public List<UserProfile> fetchProfiles(List<Long> uids) {
        if (uids == null || uids.size() == 0) {
            return null;
        }
        // More than 100 uids is flagged through Preconditions.checkState with a false condition;
        // fetchProfilesBatched splits larger lists.
        if (uids.size() > 100) {
            Preconditions.checkState(false, "getUserDetailProfilesFromServer too much");
        }
        List<UserProfile> userProfileList = ProfileBiz.getProfileDetails(uids);
        if (userProfileList != null && userProfileList.size() > 0) {
            ProfileBiz.saveProfiles(userProfileList);
        }
        return userProfileList;
    }

    /**
     * 非异步接口，不要在主线程调用
     * 分批获取profiles，每批最多100个
     */
    public List<UserProfile> fetchProfilesBatched(List<Long> uids) {
        if (uids == null || uids.size() == 0) {
            return null;
        }
        int count = uids.size();
        // The capacity is only a hint. The result is an empty list, not null, when no batch
        // returns profiles.
        List<UserProfile> profiles = new ArrayList<>((int) (count * 1.5));
        List<Long> slice = new ArrayList<>(100);
        for (int i = 0; i < count; ++i) {
            slice.add(uids.get(i));
            // Flushes every 100 uids and at the last index, so 250 uids make calls of 100, 100 and
            // 50. The slice is cleared and reused, so getProfileBatch must not keep it.
            if (slice.size() == 100 || i == count - 1) {
                List<UserProfile> sliceProfiles = ProfileBiz.getProfileBatch(slice);
                if (sliceProfiles != null && sliceProfiles.size() > 0) {
                    profiles.addAll(sliceProfiles);
                    ProfileBiz.saveProfiles(sliceProfiles);
                }
                slice.clear();
            }
        }
        return profiles;
    }

    /**
     * 检查更新联系人的Profile。
     * 默认1天一次。
     */
    public void checkProfileUpdates() {
        // 防止重入
        if (checkingUpdates) {
            return;
        }
        // Uses server time. A stored value of 0 lets the first call run; after that, a run needs
        // more than a day since the stored time.
        long checkInterval = 24 * 60 * 60 * 1000L; // 1天
        long lastCheckAt = AppConfigStore.getLong("check_profile_update_time", 0L);
        long currentTime = ServerTimeManager.getInstance().getServerTime(false);
        if ((currentTime - lastCheckAt) > checkInterval) {
            checkingUpdates = true;
            // filterFriends gets a cutoff three days before now plus every friend and followed
            // uid; a uid in both lists appears twice.
            long lastUpdateAt = currentTime - 3 * 24 * 60 * 60 * 1000L; // 减去3天
            List<Long> uids = new ArrayList<>();
            List<Long> friendIds = FriendManager.getInstance().getFriendIds();
            if (friendIds != null) {
                uids.addAll(friendIds);
            }
            List<Long> followIds = FollowManager.getInstance().getFollowIds();
            if (followIds != null) {
                uids.addAll(followIds);
            }
            // 获取被修改过的联系人ID列表
            List<Long> changedFriends = ProfileBiz.filterFriends(lastUpdateAt, uids);
            if (changedFriends != null && !changedFriends.isEmpty()) {
                // 拉取最新资料
                List<UserProfile> friends = fetchProfilesBatched(changedFriends);
                // The time is stored only when some profiles came back, so a pass that finds no
                // changes runs again on the next call.
                if (friends != null && !friends.isEmpty()) {
                    //记录更新时间
                    AppConfigStore.putLong("check_profile_update_time", currentTime);
                }
            }
            checkingUpdates = false;
        }
    }

    public PbResult<ProfileRelation> getProfileDetails(List<Long> uids) {
        return ProfileBiz.getProfilesWithRelation(uids);
    }
}
