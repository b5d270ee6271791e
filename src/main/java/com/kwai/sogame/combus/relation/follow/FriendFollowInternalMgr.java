/*
 * Keeps an in-memory map from user id to core profile for every user the current account follows,
 * and keeps it in step with the server, the local follow store and profile database changes. A
 * sync sends the last saved offset and applies the returned add and delete lists to both the cache
 * and the store. When the server sends a digest, the sync first checks an MD5 of the sorted
 * resulting id list against it, and on a mismatch it falls back to a full resync from offset 0.
 * Cache changes are announced on the event bus as a FollowMapHolder. Fan counts are held in
 * memory, saved to preferences and announced with FansChangeEvent. Follow, unfollow and fan calls
 * wrap FriendFollowBiz and unwrap the protobuf reply into a single value.
 */
package com.kwai.sogame.combus.relation.follow;

import android.text.TextUtils;
import android.util.SparseArray;

import com.github.promeg.pinyinhelper.Pinyin;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.components.utils.MD5Utils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.RelationCreateWithOnlineTime;
import com.kwai.sogame.combus.relation.follow.data.ConcernedFriendInfo;
import com.kwai.sogame.combus.relation.follow.data.FansInfo;
import com.kwai.sogame.combus.relation.follow.data.NewFriendFollowNotification;
import com.kwai.sogame.combus.relation.follow.event.FansChangeEvent;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.ProfileInternalMgr;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.db.ProfileDataObj;
import com.kwai.sogame.combus.utils.BizUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFollowInternalMgr {
    private static volatile FriendFollowInternalMgr sInstance;

    /**
     * Stores the sync offset as a string; a missing value loads as 0, so the next sync after a
     * fresh install is a full one.
     */
    private static final String PREF_KEY_FOLLOW_SYNC_OFFSET = "pref_key_follow_sync_offset";
    private static final String PREF_KEY_ALL_FANS_COUNT = "pref_key_all_fans_count";
    private static final String PREF_KEY_NEW_FANS_COUNT = "pref_key_new_fans_count";


    /**
     * A concurrent map lets UI readers query follows while background sync and event handlers
     * write to it; it also serves as the lock monitor in initCache.
     */
    private final ConcurrentMap<Long, ProfileCore> mFollowCache = new ConcurrentHashMap<>(32);
    /**
     * Offset sent with the next sync; 0 makes parseConcernedFriendResponse wipe and rebuild the
     * follow set instead of applying a delta.
     */
    private long mFollowOffset = 0;
    /**
     * Volatile so the unlocked first check in initCache sees a true value set by another thread.
     */
    private volatile boolean mInitialized = false;
    /**
     * In-memory fan totals, loaded from preferences in initCache and replaced by syncFansCount,
     * setFansData or clearNewFans.
     */
    private int mAllFansCount;
    private int mNewFansCount;

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static FriendFollowInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (FriendFollowInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new FriendFollowInternalMgr();
                }
            }
        }
        return sInstance;
    }


    /**
     * Registration is what lets onEvent receive database change events for this instance.
     */
    public FriendFollowInternalMgr() {
        EventBusProxy.register(this);
    }

    /**
     * Loading reads preferences and the database, so it runs on an urgent background task rather
     * than the caller's thread.
     */
    public void init() {
        AsyncTaskManager.exeUrgentTask(() -> {
            initCache();
        });
    }

    /**
     * Runs its body once per instance under a lock on mFollowCache; syncConcernedFriend calls it
     * first, so a sync never runs against an unloaded offset or cache.
     */
    private void initCache() {
        if (!mInitialized) {
            synchronized (mFollowCache) {
                if (!mInitialized) {
                    mFollowOffset = ConvertUtils.getLong(
                            PreferenceKvtBiz.getSettingString(PREF_KEY_FOLLOW_SYNC_OFFSET, null), 0);
                    mFollowCache.clear();
                    long[] userIds = FriendFollowBiz.getAllFollows();
                    if (userIds != null) {
                        // Only profiles found in the database are cached here. The whole id list
                        // goes to the server only when none are found, and that fetch is
                        // asynchronous, so the cache may still be empty when this returns.
                        List<ProfileCore> dbProfileCoreList = ProfileBiz.getProfileCoreListInDB(userIds);
                        if (dbProfileCoreList == null || dbProfileCoreList.isEmpty()) {
                            getFollowsProfileFromServerAsync(userIds);
                        } else {
                            addFollowInCache(dbProfileCoreList);
                        }
                    }
                    // Fan counts restored from preferences, with 0 passed as the fallback when
                    // nothing was saved.
                    mAllFansCount = ConvertUtils.getInt(PreferenceKvtBiz.getSettingString(PREF_KEY_ALL_FANS_COUNT,
                            null), 0);
                    mNewFansCount = ConvertUtils.getInt(PreferenceKvtBiz.getSettingString(PREF_KEY_NEW_FANS_COUNT,
                            null), 0);
                    // Set last, so the lock-free check passes only after the offset, cache and
                    // counts above are loaded.
                    mInitialized = true;
                }
            }
        }
    }

    /**
     * Fetches profiles on a background task; the ones the server returns are cached and posted as
     * added ids, because isAddChanged is true.
     */
    private void getFollowsProfileFromServerAsync(final long[] userIds) {
        if (userIds == null || userIds.length <= 0) {
            return;
        }
        AsyncTaskManager.exeUrgentTask(() -> {
            List<Long> userIdList = new ArrayList<Long>();
            for (long userId : userIds) {
                userIdList.add(userId);
            }

            List<Profile> profileList = ProfileInternalMgr.getInstance().getUserCoreProfilesFromServer(userIdList);
            if (profileList != null && !profileList.isEmpty()) {
                addFollowProfileInCache(profileList, true);
            }
        });
    }

    /**
     * Memory and preferences are updated together so a restart resumes the sync from the same
     * offset.
     */
    private void saveFollowOffset(long followOffset) {
        mFollowOffset = followOffset;
        PreferenceKvtBiz.setSettingString(PREF_KEY_FOLLOW_SYNC_OFFSET, String.valueOf(mFollowOffset));
    }

    public void syncConcernedFriendAsync() {
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            syncConcernedFriend();
        });
    }

    /**
     * Network call on the calling thread. The offset is read once into preOffset so parsing knows
     * whether this was a full or an incremental sync. A failed response is returned unchanged and
     * leaves the cache and offset untouched.
     */
    public GlobalPBParseResponse<ConcernedFriendInfo> syncConcernedFriend() {
        initCache();
        long preOffset = mFollowOffset;
        GlobalPBParseResponse<ConcernedFriendInfo> concernListResponse = FriendFollowBiz.getConcernedFriend
                (preOffset);
        if (concernListResponse != null && concernListResponse.isSuccess()) {
            parseConcernedFriendResponse(preOffset, concernListResponse.getData());
        }
        return concernListResponse;
    }

    /**
     * Chooses one of three paths: full sync when preOffset is 0, an unchecked delta when no digest
     * came back, or a digest-checked delta.
     */
    private void parseConcernedFriendResponse(long preOffset, ConcernedFriendInfo concernedFriendInfo) {
        if (concernedFriendInfo == null) {
            return;
        }
        byte[] md5 = concernedFriendInfo.getMd5();
        long offset = concernedFriendInfo.getOffset();
        // key 0: deleted ids, key 1: added ids
        SparseArray<List<Long>> changeMap = new SparseArray<>();
        if (concernedFriendInfo.getDeleteList() != null && !concernedFriendInfo.getDeleteList().isEmpty()) {
            changeMap.put(0, concernedFriendInfo.getDeleteList());
        }
        if (concernedFriendInfo.getAddList() != null && !concernedFriendInfo.getAddList().isEmpty()) {
            changeMap.put(1, concernedFriendInfo.getAddList());
        }
        // Store and cache are wiped first, so the add list alone defines the follow set after a
        // full sync.
        if (preOffset == 0) {
            FriendFollowBiz.deleteAllFollow(false);
            mFollowCache.clear();
            mergeChangeFriendsAndSyncProfile(concernedFriendInfo.getAddList(), concernedFriendInfo.getDeleteList());
            saveFollowOffset(offset);
            EventBusProxy.post(new FollowMapHolder(changeMap));
        } else if (md5 == null || md5.length == 0) {
            MyLog.w("follow md5 is empty");
            mergeChangeFriendsAndSyncProfile(concernedFriendInfo.getAddList(), concernedFriendInfo.getDeleteList());
            saveFollowOffset(offset);
            EventBusProxy.post(new FollowMapHolder(changeMap));
        } else {
            // Example: the store holds {3,1}, delete [1] and add [5,2] give {2,3,5}, and the MD5
            // of "2,3,5" must equal the server's bytes for the delta to be applied.
            if (checkFollowMd5(md5, concernedFriendInfo.getDeleteList(), concernedFriendInfo.getAddList())) {
                mergeChangeFriendsAndSyncProfile(concernedFriendInfo.getAddList(), concernedFriendInfo.getDeleteList());
                saveFollowOffset(offset);
                EventBusProxy.post(new FollowMapHolder(changeMap));
            } else {
                MyLog.w("checkFollowMd5 fail");
                // Resetting the offset before recursing makes the nested call see preOffset 0 and
                // take the full-sync branch.
                saveFollowOffset(0);
                syncConcernedFriend();
            }
        }

    }

    /**
     * Cache changes here post no event, because the caller posts one combined FollowMapHolder.
     * Added ids enter the cache only for profiles the server returns, while the store receives
     * every added id. The store is written after the cache.
     */
    private void mergeChangeFriendsAndSyncProfile(List<Long> addList, List<Long> deleteList) {
        List<Profile> profileResultList = ProfileInternalMgr.getInstance().getUserCoreProfilesFromServer(addList);
        addFollowProfileInCache(profileResultList, false);
        deletedFollowInCache(deleteList, false);
        FriendFollowBiz.bulkInsertFollow(addList);
        FriendFollowBiz.deleteFollow(deleteList);
    }

    /**
     * Adds or replaces one entry and posts its id under key 1.
     */
    public void addFollowInCache(ProfileCore profileCore) {
        if (profileCore == null) {
            return;
        }

        mFollowCache.put(profileCore.getUserId(), profileCore);
        SparseArray<List<Long>> changeMap = new SparseArray<>();
        List<Long> addChangeIdList = new ArrayList<>(1);
        addChangeIdList.add(profileCore.getUserId());
        changeMap.put(1, addChangeIdList);
        EventBusProxy.post(new FollowMapHolder(changeMap));
    }

    /**
     * Replaces any existing entries for these ids and posts every id as added, even ones already
     * cached.
     */
    public void addFollowInCache(List<ProfileCore> profileCoreList) {
        if (profileCoreList == null || profileCoreList.isEmpty()) {
            return;
        }

        SparseArray<List<Long>> changeMap = new SparseArray<>();
        List<Long> addChangeIdList = new ArrayList<>(profileCoreList.size());
        for (ProfileCore profileCore : profileCoreList) {
            mFollowCache.put(profileCore.getUserId(), profileCore);
            addChangeIdList.add(profileCore.getUserId());
        }

        changeMap.put(1, addChangeIdList);
        EventBusProxy.post(new FollowMapHolder(changeMap));
    }

    /**
     * Null profiles are skipped. isAddChanged decides whether an event is posted; the merge during
     * sync passes false because it posts its own combined event.
     */
    public void addFollowProfileInCache(List<Profile> profileList, boolean isAddChanged) {
        if (profileList == null || profileList.isEmpty()) {
            return;
        }

        List<Long> addChangeIdList = new ArrayList<>(profileList.size());
        for (Profile profile : profileList) {
            if (profile == null) {
                continue;
            }

            mFollowCache.put(profile.getUserId(), profile.getProfileCore());
            addChangeIdList.add(profile.getUserId());
        }

        if (isAddChanged) {
            SparseArray<List<Long>> changeMap = new SparseArray<>();
            changeMap.put(1, addChangeIdList);
            EventBusProxy.post(new FollowMapHolder(changeMap));
        }
    }

    /**
     * The posted event carries the caller's own list object under key 0, not a copy.
     */
    public void deletedFollowInCache(List<Long> userIdList, boolean isDeletedChanged) {
        if (userIdList == null || userIdList.isEmpty()) {
            return;
        }

        for (long userId : userIdList) {
            mFollowCache.remove(userId);
        }

        if (isDeletedChanged) {
            SparseArray<List<Long>> changeMap = new SparseArray<>();
            changeMap.put(0, userIdList);
            EventBusProxy.post(new FollowMapHolder(changeMap));
        }
    }

    /**
     * Rebuilds the expected follow set from the local store rather than the cache, removes the
     * deletes, then adds the adds. It sorts the ids ascending, joins them with commas and compares
     * the MD5 bytes of that string with the server's digest.
     */
    private boolean checkFollowMd5(byte[] md5, List<Long> deleteUserList, List<Long> addUserList) {
        HashSet<Long> followUserIds = FriendFollowBiz.getAllFollowsSet();
        ArrayList<Long> userIdList = new ArrayList<>();
        if (!followUserIds.isEmpty() && deleteUserList != null && !deleteUserList.isEmpty()) {
            for (long userId : deleteUserList) {
                followUserIds.remove(userId);
            }
        }
        if (addUserList != null && !addUserList.isEmpty()) {
            for (long userId : addUserList) {
                followUserIds.add(userId);
            }
        }

        if (!followUserIds.isEmpty()) {
            userIdList.addAll(followUserIds);
        }

        Collections.sort(userIdList);
        return Arrays.equals(md5, MD5Utils.getMd5ByteDigest(TextUtils.join(",", userIdList)));
    }

    /**
     * Wraps each cached core in a new Profile with the uppercased pinyin of its display name.
     * Entries whose pinyin is empty are left out, so the list can be shorter than
     * getAllFollowCount. Returns null rather than an empty list when the cache is empty.
     */
    public List<Profile> getAllFollowProfileInCache() {
        if (mFollowCache == null || mFollowCache.isEmpty()) {
            return null;
        }

        List<Profile> profileList = new ArrayList<>(mFollowCache.size());
        for (Map.Entry<Long, ProfileCore> entry : mFollowCache.entrySet()) {
            Profile profile = new Profile();
            ProfileCore profileCore = entry.getValue();
            profile.getProfileDetail().setProfileCore(profileCore);
            String name = Pinyin.toPinyin(RP.getUserDisplayName(profileCore), "");
            if (!TextUtils.isEmpty(name)) {
                profile.setPinyin(name.toUpperCase());
                profileList.add(profile);
            }
        }
        return profileList;
    }

    /**
     * Returns null on an empty cache; the order follows the map's iteration and is not sorted.
     */
    public List<Long> getAllFollowIds() {
        if (mFollowCache == null || mFollowCache.isEmpty()) {
            return null;
        }

        List<Long> userIdList = new ArrayList<>(mFollowCache.size());
        for (long userId : mFollowCache.keySet()) {
            userIdList.add(userId);
        }
        return userIdList;
    }

    public int getAllFollowCount() {
        if (mFollowCache == null || mFollowCache.isEmpty()) {
            return 0;
        }
        return mFollowCache.size();
    }

    /**
     * Answers from the cache only, so it is false until initCache, a sync or an event has loaded
     * the id.
     */
    public boolean isMyFollow(long userId) {
        return mFollowCache.containsKey(userId);
    }

    public ProfileCore getMyFollow(long userId) {
        return mFollowCache.get(userId);
    }

    /**
     * The overloads fill the optional arguments with null and a feed id of 0.
     */
    public GlobalRawResponse<Integer> followFriend(int type, long userId, int sourceType, String matchRequestId) {
        return followFriend(type, userId, sourceType, matchRequestId, null, null, null, 0);
    }

    public GlobalRawResponse<Integer> followFriend(int type, long userId, int sourceType, String matchRequestId,
                                                   String testGroup, String payload, String sourceDescription) {
        return followFriend(type, userId, sourceType, matchRequestId, testGroup, payload, sourceDescription, 0);
    }

    /**
     * On success, the protobuf reply in data is replaced by its finalRelation, so callers get an
     * Integer. Failed responses are returned as they are. The follow cache is not changed here.
     */
    private GlobalRawResponse<Integer> followFriend(int type, long userId, int sourceType, String matchRequestId,
                                                    String testGroup,
                                                    String payload, String sourceDescription, long sourceFeedId) {
        GlobalRawResponse response =
                FriendFollowBiz.followFriend(type, userId, sourceType, matchRequestId, testGroup, payload,
                        sourceDescription, sourceFeedId);
        if (response != null && response.isSuccess()) {
            if (response.getData() instanceof ImGameFriend.FriendFollowResponse) {
                response.setData(((ImGameFriend.FriendFollowResponse) response.getData()).finalRelation);
            }
        }
        return response;
    }

    /**
     * On success, the toast depends on whether FollowRelationEnum.isFriend holds for the returned
     * relation. Nothing is shown on failure.
     */
    public void followFriendWithToastAsync(int type, long userId, int sourceType, String matchRequestId) {
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            GlobalRawResponse<Integer> response =
                    followFriend(type, userId, sourceType, matchRequestId, null, null, null, 0);
            if (response != null && response.isSuccess()) {
                if (FollowRelationEnum.isFriend(response.getData())) {
                    BizUtils.showToastShort(R.string.follow_be_friend);
                } else {
                    BizUtils.showToastShort(R.string.follow_suc);
                }
            }
        });
    }

    /**
     * Unwraps relationShip the same way followFriend unwraps finalRelation; the cache is not
     * changed here.
     */
    public GlobalRawResponse<Integer> cancelFollow(int type, long userId, boolean deleteFan) {
        GlobalRawResponse response = FriendFollowBiz.cancelFollowFriend(type, userId, deleteFan);
        if (response != null && response.isSuccess()) {
            if (response.getData() instanceof ImGameFriend.FriendFollowCancelResponse) {
                response.setData(((ImGameFriend.FriendFollowCancelResponse) response.getData()).relationShip);
            }
        }
        return response;
    }

    public GlobalPBParseResponse<FansInfo> getMyFans(boolean refresh, String offset) {
        return FriendFollowBiz.getFansList(refresh, offset);
    }

    /**
     * On success, data becomes the Boolean isFans field of the reply.
     */
    public GlobalRawResponse<Boolean> isMyFans(long userId) {
        GlobalRawResponse response = FriendFollowBiz.isMyFans(userId);
        if (response != null && response.isSuccess()) {
            if (response.getData() instanceof ImGameFriend.FriendIsFansResponse) {
                response.setData(((ImGameFriend.FriendIsFansResponse) response.getData()).isFans);
            }
        }
        return response;
    }

    public GlobalPBParseResponse deleteFans(int type, long userId) {
        GlobalPBParseResponse response = FriendFollowBiz.deleteFans(type, userId);
        return response;
    }

    /**
     * POSTING mode runs this on whichever thread posted the database change.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DatabaseChangedEvent event) {
        // Profile inserts and updates refresh the cached core only for users already followed, and
        // re-announce those ids as added.
        if (ProfileBiz.isRelatedDatabaseChangedEvent(event)) {
            List<ProfileDataObj> profileChangeList = new ArrayList<>();
            if (event.getInsertChangedDataList() != null) {
                profileChangeList.addAll((List) event.getInsertChangedDataList());
            }

            if (event.getUpdateChangedDataList() != null) {
                profileChangeList.addAll((List) event.getUpdateChangedDataList());
            }

            if (!profileChangeList.isEmpty()) {
                List<ProfileCore> profileCoreList = new ArrayList<>();

                for (ProfileDataObj profileDataObj : profileChangeList) {
                    if (profileDataObj != null && isMyFollow(profileDataObj.getUserId())) {
                        profileCoreList.add(profileDataObj.getProfileCore());
                    }
                }

                if (!profileCoreList.isEmpty()) {
                    addFollowInCache(profileCoreList);
                }
            }
        } else if (KvtBiz.isRelatedDatabaseChangedEvent(event)) {
            // kvt type 31 holds my follows
            if (event.getInsertChangedDataList() != null) {
                // Only the first row's type is checked; the whole batch is treated as follow rows
                // when it is 31.
                List<KvtDataObj> kvtDataObjList = (List) event.getInsertChangedDataList();
                if (kvtDataObjList != null && !kvtDataObjList.isEmpty() && kvtDataObjList.get(0)
                        .getType() == 31) {
                    List<Long> changeFollowList = new ArrayList<>();
                    for (KvtDataObj kvtDataObj : kvtDataObjList) {
                        // Keys are parsed to long with 0 as the fallback, and only positive ids
                        // are kept.
                        long tmp = ConvertUtils.getLong(kvtDataObj.getKey(), 0);
                        if (tmp > 0) {
                            changeFollowList.add(tmp);
                        }
                    }

                    if (!changeFollowList.isEmpty()) {
                        long[] userIds = new long[changeFollowList.size()];
                        for (int i = 0; i < userIds.length; i++) {
                            userIds[i] = changeFollowList.get(i);
                        }
                        // Same lookup as initCache: database profiles first, with an async server
                        // fetch only when none are stored.
                        List<ProfileCore> dbProfileCoreList = ProfileBiz.getProfileCoreListInDB(userIds);
                        if (dbProfileCoreList == null || dbProfileCoreList.isEmpty()) {
                            getFollowsProfileFromServerAsync(userIds);
                        } else {
                            addFollowInCache(dbProfileCoreList);
                        }
                    }
                }
            }

            if (event.getDeleteChangedDataList() != null) {
                List<KvtDataObj> kvtDataObjList = (List) event.getDeleteChangedDataList();
                if (kvtDataObjList != null && !kvtDataObjList.isEmpty() && kvtDataObjList.get(0)
                        .getType() == 31) {
                    List<Long> changeFollowList = new ArrayList<>();
                    for (KvtDataObj kvtDataObj : kvtDataObjList) {
                        long tmp = ConvertUtils.getLong(kvtDataObj.getKey(), 0);
                        if (tmp > 0) {
                            changeFollowList.add(tmp);
                        }
                    }

                    if (!changeFollowList.isEmpty()) {
                        // Removed ids are posted under key 0.
                        deletedFollowInCache(changeFollowList, true);
                    }
                }
            }
        }
    }

    /**
     * Network call on the calling thread; both counts are replaced only when the response succeeds
     * and carries data.
     */
    public void syncFansCount() {
        GlobalPBParseResponse<NewFriendFollowNotification> response = FriendFollowBiz.getFansCount();
        if (response != null && response.isSuccess() && response.getData() != null) {
            NewFriendFollowNotification data = response.getData();
            mAllFansCount = data.totalCount;
            mNewFansCount = data.latestCount;
            saveFansData(mAllFansCount, mNewFansCount);
        }
    }

    /**
     * Preference writes and FansChangeEvent happen later on a short background task, using the
     * values passed in rather than the fields at that moment.
     */
    private void saveFansData(final int allFans, final int newFans) {
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            PreferenceKvtBiz.setSettingInt(PREF_KEY_ALL_FANS_COUNT, allFans);
            PreferenceKvtBiz.setSettingInt(PREF_KEY_NEW_FANS_COUNT, newFans);
            EventBusProxy.post(new FansChangeEvent(allFans, newFans));
        });
    }

    /**
     * Applies counts pushed by the server; a null push is ignored.
     */
    public void setFansData(ImGameFriend.NewFriendFollowNotificationPush newFriendFollowNotificationPush) {
        if (newFriendFollowNotificationPush == null) {
            return;
        }

        mAllFansCount = newFriendFollowNotificationPush.totalCount;
        mNewFansCount = newFriendFollowNotificationPush.latestCount;
        saveFansData(mAllFansCount, mNewFansCount);
    }

    /**
     * Replaces the total and zeroes the new-fan count, then saves both and announces them.
     */
    public void clearNewFans(int newAllFansCount) {
        mAllFansCount = newAllFansCount;
        mNewFansCount = 0;
        saveFansData(mAllFansCount, mNewFansCount);
    }

    public int getAllFansCount() {
        return mAllFansCount;
    }

    public int getNewFansCount() {
        return mNewFansCount;
    }

    /**
     * Requests sort info in batches. The caller's list is consumed, so it must be mutable and is
     * empty on return. Example: 250 distinct ids go out as 100, 100 and then 50.
     */
    public List<RelationCreateWithOnlineTime> getSortInfo(List<Long> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return null;
        }

        List<RelationCreateWithOnlineTime> resultList = new ArrayList<>();
        // request in batches of at most 100 ids
        while (userIds.size() > 0) {
            List<Long> subUserIds = new ArrayList<>();
            if (userIds.size() > 100) {
                subUserIds.addAll(userIds.subList(0, 100));
            } else {
                subUserIds.addAll(userIds);
            }

            // removeAll drops every occurrence of the batch's ids, so later duplicates are never
            // sent again and each pass shrinks the list.
            userIds.removeAll(subUserIds);

            GlobalPBParseResponse<RelationCreateWithOnlineTime> response = FriendFollowBiz.getSortInfo(subUserIds);

            // A failed batch is skipped, so the result can lack sort info for those ids.
            if (response != null && response.isSuccess() && response.getDataList() != null) {
                resultList.addAll(response.getDataList());
            }
        }
        return resultList;
    }
}
