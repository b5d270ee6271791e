/*
 * Keeps an in-memory map of the current user's friends, from user id to ProfileCore, in step with
 * the local database and the server. initCache loads the saved sync offset and fills the map from
 * stored profiles, or fetches them from the server when none are stored. syncFriend asks the
 * server for changes since the saved offset, applies additions and removals to the map and
 * database, and checks the resulting id set against the server's MD5 when one is sent; on a
 * mismatch it resets the offset to 0 and syncs again. Changes are announced as FriendChangeEvent
 * carrying a SparseArray keyed 0 for removed ids and 1 for added ids. Database change events
 * coming back in refresh or prune the map.
 */
package com.kwai.sogame.combus.relation.friend.mgr;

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
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.RelationCreateWithOnlineTime;
import com.kwai.sogame.combus.relation.friend.biz.FriendBiz;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.ProfileInternalMgr;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.db.ProfileDataObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendInternalMgr {

    private static final String TAG = "FriendInternalMgr";
    /**
     * Preference flag telling whether the offset preference has been set up; until it is true, a
     * stored offset is ignored.
     */
    static final String PREF_KEY_FRIEND_CHECK_FROM = "friend_check_from";
    static final String PREF_KEY_FRIEND_OFFSET = "friend_offset";

    /**
     * Volatile so the unlocked null check in getInstance sees a fully built instance published by
     * another thread.
     */
    private static volatile FriendInternalMgr sInstance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, so later
     * calls return without synchronizing.
     */
    public static FriendInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (FriendInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new FriendInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private FriendInternalMgr() {
        // Runs once, because the constructor only runs for the single instance, so onEvent
        // receives database change events from then on.
        EventBusProxy.register(this);
    }

    /**
     * Keyed by user id. The concurrent map lets async tasks, event handlers and callers read and
     * write without an outer lock; membership here is what isMyFriend reports.
     */
    private final ConcurrentMap<Long, ProfileCore> mFriendCache = new ConcurrentHashMap<>(32); //缓存好友

    /**
     * On the first run the flag is false, so the offset is forced to 0 and saved, which makes the
     * first sync fetch the full friend list. Later runs parse the stored string and fall back to 0
     * when it is missing.
     */
    private void loadOffset() {
        boolean bOld = PreferenceKvtBiz.getSettingBoolean(PREF_KEY_FRIEND_CHECK_FROM, false);
        if (!bOld) {
            mFriendOffset = 0;
            saveFriendOffset(mFriendOffset);
            PreferenceKvtBiz.setSettingBoolean(PREF_KEY_FRIEND_CHECK_FROM, true);
        } else {
            mFriendOffset = ConvertUtils.getLong(PreferenceKvtBiz.getSettingString(PREF_KEY_FRIEND_OFFSET, null), 0);
        }
    }

    /**
     * Updates both the field and the preference, so the next launch resumes from the same point.
     */
    private void saveFriendOffset(long offset) {
        mFriendOffset = offset;
        PreferenceKvtBiz.setSettingString(PREF_KEY_FRIEND_OFFSET, String.valueOf(offset));
    }

    public void clearCache() {
        MyLog.w(TAG, "clearCache");
        mFriendCache.clear();
    }

    /**
     * Volatile so the fast-path check in initCache, outside the lock, sees the write made inside
     * it.
     */
    private volatile boolean mInitialized = false;

    /**
     * Does its work only once per instance; clearCache does not reset mInitialized, so a later
     * initCache will not reload a cleared map.
     */
    public void initCache() {
        if (mInitialized) {
            return;
        }
        // Second check under the map's lock keeps two racing callers from both loading the offset
        // and the map.
        synchronized (mFriendCache) {
            if (mInitialized) {
                return;
            }
            //1. 读取偏移量
            loadOffset();
            //2. 清空缓存，读取好友，载入缓存
            clearCache();
            // Ids come from the friend table and profiles from the profile table. If profiles
            // exist for only some ids, only those friends enter the map.
            long[] allFriendIds = FriendBiz.getAllFriendIds();
            if (allFriendIds != null && allFriendIds.length > 0) {
                List<ProfileCore> cores = ProfileBiz.getProfileCoreListInDB(allFriendIds);
                // When no profile is stored at all, the map stays empty for now and is filled
                // later by the async server fetch.
                if (cores == null || cores.isEmpty()) {
                    getFriendsProfileFromServerAsync(allFriendIds);
                } else {
                    addFriendInCache(cores);
                }
            }
            // Set even when there are no friend ids or the server fetch is still pending, so this
            // is not a promise that the map is filled.
            mInitialized = true;
        }
    }

    private void getFriendsProfileFromServerAsync(long[] allFriendIds) {
        if (allFriendIds == null || allFriendIds.length <= 0) {
            return;
        }
        // The lambda copies the ids into a List for the profile call. Results are added with
        // isPost true, so listeners learn when the late data arrives.
        AsyncTaskManager.exeUrgentTask(() -> {
            List<Long> friendIds = new ArrayList<>();
            for (int i = 0; i < allFriendIds.length; i++) {
                friendIds.add(allFriendIds[i]);
            }
            List<Profile> list = ProfileInternalMgr.getInstance().getUserCoreProfilesFromServer(friendIds);
            if (list != null && !list.isEmpty()) {
                addFriendProfileInCache(list, true);
            }
        });
    }

    /**
     * Reads only the map, so it returns false before initCache or while the async profile fetch
     * has not finished.
     */
    public boolean isMyFriend(long friendUserId) {
        return mFriendCache.containsKey(friendUserId);
    }

    public ProfileCore getFriendProfileCore(long friendUserId) {
        return mFriendCache.get(friendUserId);
    }

    /**
     * 获取全部好友id
     */
    public List<Long> getAllFriendsId() {
        // Returns null rather than an empty list when there are no friends; the list is a snapshot
        // of the keys.
        if (mFriendCache == null || mFriendCache.isEmpty()) {
            return null;
        }
        List<Long> uids = new ArrayList<>(mFriendCache.size());
        for (long uid : mFriendCache.keySet()) {
            uids.add(uid);
        }
        return uids;
    }

    /**
     * 获取全部好友数量
     */
    public int getAllFriendCount() {
        if (mFriendCache == null || mFriendCache.isEmpty()) {
            return 0;
        }
        return mFriendCache.size();
    }


    /**
     * Puts every non-null entry, replacing any existing profile for that id. A key-1 event is
     * posted even if every entry was null and the id list is empty.
     */
    public void addFriendInCache(List<ProfileCore> list) {
        if (list == null || list.isEmpty()) {
            MyLog.w(TAG, "addFriendInCache core list is null");
            return;
        }
        SparseArray<List<Long>> data = new SparseArray<>();
        List<Long> addFriendIds = new ArrayList<>(list.size());
        for (ProfileCore friendProfileCore : list) {
            if (friendProfileCore != null) {
                mFriendCache.put(friendProfileCore.getUserId(), friendProfileCore);
                addFriendIds.add(friendProfileCore.getUserId());
            }
        }
        MyLog.w(TAG, "addFriendInCache post event");
        data.put(1, addFriendIds);
        FriendChangeEvent event = new FriendChangeEvent(data);
        EventBusProxy.post(event);
    }

    /**
     * Sync passes isPost false because parseFriendGetResponse posts one combined event after
     * merging.
     */
    public void addFriendProfileInCache(List<Profile> list, boolean isPost) {
        if (list == null || list.isEmpty()) {
            MyLog.w(TAG, "addFriendProfileInCache list is null");
            return;
        }
        List<Long> addFriendIds = new ArrayList<>(list.size());
        for (Profile profile : list) {
            if (profile != null) {
                mFriendCache.put(profile.getUserId(), profile.getProfileCore());
                addFriendIds.add(profile.getUserId());
            }
        }
        if (isPost) {
            SparseArray<List<Long>> data = new SparseArray<>();
            data.put(1, addFriendIds);
            EventBusProxy.post(new FriendChangeEvent(data));
        }

    }

    /**
     * Single-profile variant; a null profile changes nothing and posts nothing.
     */
    public void addFriendInCache(ProfileCore coreProfile, boolean isPost) {
        if (coreProfile != null) {
            mFriendCache.put(coreProfile.getUserId(), coreProfile);
            if (isPost) {
                SparseArray<List<Long>> data = new SparseArray<>();
                List<Long> addFriendIds = new ArrayList<>(1);
                addFriendIds.add(coreProfile.getUserId());
                data.put(1, addFriendIds);
                EventBusProxy.post(new FriendChangeEvent(data));
            }
        }
    }


    /**
     * Always posts a key-0 event, even when the id was not in the map.
     */
    public void deletedFriendInCache(long friendUserId) {
        mFriendCache.remove(friendUserId);
        SparseArray<List<Long>> data = new SparseArray<>();
        List<Long> deleteFriendIds = new ArrayList<>(1);
        deleteFriendIds.add(friendUserId);
        data.put(0, deleteFriendIds);
        EventBusProxy.post(new FriendChangeEvent(data));
    }

    /**
     * The caller's list itself goes into the event under key 0, so changing it afterwards changes
     * what listeners see.
     */
    public void deletedFriendInCache(List<Long> list, boolean isPost) {
        if (list != null && !list.isEmpty()) {
            for (long friendUid : list) {
                mFriendCache.remove(friendUid);
            }
            if (isPost) {
                SparseArray<List<Long>> data = new SparseArray<>();
                data.put(0, list);
                EventBusProxy.post(new FriendChangeEvent(data));
            }
        }
    }

    /**
     * Builds new Profile wrappers around cached cores. Entries whose display name is empty are
     * logged and left out, so the list can be shorter than getAllFriendCount.
     */
    public List<Profile> getAllFriendsProfileInCache() {
        if (mFriendCache == null || mFriendCache.isEmpty()) {
            MyLog.w(TAG, "mFriendCache size 0");
            return null;
        }
        MyLog.w(TAG, "mFriendCache size=" + mFriendCache.size());
        List<Profile> list = new ArrayList<>(mFriendCache.size());
        for (Map.Entry<Long, ProfileCore> entry : mFriendCache.entrySet()) {
            Profile profile = new Profile();
            ProfileCore profileCore = entry.getValue();
            profile.setProfileCore(profileCore);
            if (!TextUtils.isEmpty(RP.getUserDisplayName(profileCore))) {
                // The display name becomes pinyin joined with an empty separator and upper-cased,
                // giving the sort key for name ordering.
                profile.setPinyin(Pinyin.toPinyin(RP.getUserDisplayName(profileCore), "").toUpperCase());
                list.add(profile);
            } else {
                MyLog.e(TAG, "getUserDisplayName is empty ");
            }
        }
        return list;
    }

    /**
     * Reads ids and profiles from the database, not the map, then calls
     * RP.getOnlineStatusFromServer in line before returning.
     */
    public List<Profile> getSortedAllFriendsProfileByPinyin() {
        long[] friendUidArr = FriendBiz.getAllFriendIds();
        List<Profile> friendProfileList = ProfileBiz.getProfileBatchInDB(friendUidArr, true);

        // Sorted before statuses are attached, since the order uses only pinyin.
        sortProfileListByPinyin(friendProfileList);

        List<Long> userIds = new ArrayList<>();
        if (friendUidArr != null && friendUidArr.length > 0) {
            for (int i = 0; i < friendUidArr.length; i++) {
                userIds.add(friendUidArr[i]);
            }
        }
        List<OnlineStatus> onlineStatusList = RP.getOnlineStatusFromServer(userIds);
        Map<Long, OnlineStatus> onlineStatusMap = new HashMap<>();
        if (onlineStatusList != null && !onlineStatusList.isEmpty()) {
            for (OnlineStatus onlineStatus : onlineStatusList) {
                onlineStatusMap.put(onlineStatus.getUserId(), onlineStatus);
            }

            // Only profiles whose id appears in the status response get a status; the others keep
            // whatever the database gave them.
            if (friendProfileList != null && friendProfileList != null && !onlineStatusMap.isEmpty()) {
                for (Profile friendProfile : friendProfileList) {
                    if (onlineStatusMap.containsKey(friendProfile.getUserId())) {
                        friendProfile.setOnlineStatus(onlineStatusMap.get(friendProfile.getUserId()));
                    }
                }
            }
        }
        return friendProfileList;
    }

    /**
     * Same lookup as the pinyin variant, but sorting comes last because the comparator reads the
     * statuses just attached.
     */
    public List<Profile> getSortedAllFriendsProfileOnlineStatus() {
        long[] friendUidArr = FriendBiz.getAllFriendIds();
        List<Profile> friendProfileList = ProfileBiz.getProfileBatchInDB(friendUidArr, true);


        List<Long> userIds = new ArrayList<>();
        if (friendUidArr != null && friendUidArr.length > 0) {
            for (int i = 0; i < friendUidArr.length; i++) {
                userIds.add(friendUidArr[i]);
            }
        }
        List<OnlineStatus> onlineStatusList = RP.getOnlineStatusFromServer(userIds);
        Map<Long, OnlineStatus> onlineStatusMap = new HashMap<>();
        if (onlineStatusList != null && !onlineStatusList.isEmpty()) {
            for (OnlineStatus onlineStatus : onlineStatusList) {
                onlineStatusMap.put(onlineStatus.getUserId(), onlineStatus);
            }

            if (friendProfileList != null && friendProfileList != null && !onlineStatusMap.isEmpty()) {
                for (Profile friendProfile : friendProfileList) {
                    if (onlineStatusMap.containsKey(friendProfile.getUserId())) {
                        friendProfile.setOnlineStatus(onlineStatusMap.get(friendProfile.getUserId()));
                    }
                }
            }
        }

        sortProfileListByOnlineStatus(friendProfileList);
        return friendProfileList;
    }

    private void sortProfileListByPinyin(List<Profile> profileList) {
        if (profileList != null) {
            Collections.sort(profileList, new Comparator<Profile>() {
                @Override
                public int compare(Profile o1, Profile o2) {
                    // Plain String.compareTo on the upper-cased pinyin, so order is by character
                    // code; for example "BAO" sorts before "CHEN".
                    return o1.getPinyin().compareTo(o2.getPinyin());
                }
            });
        }
    }

    /**
     * Profiles with a status come first, ordered by OnlineStatus.compareTo; those without come
     * last. For example, comparing (no status, s1) returns 1, so s1 moves ahead.
     */
    private void sortProfileListByOnlineStatus(List<Profile> profileList) {
        if (profileList != null) {
            Collections.sort(profileList, new Comparator<Profile>() {
                @Override
                public int compare(Profile o1, Profile o2) {
                    if (o1.getOnlineStatus() == null) {
                        if (o2.getOnlineStatus() == null) {
                            return 0;
                        } else {
                            return 1;
                        }
                    } else {
                        if (o2.getOnlineStatus() == null) {
                            return -1;
                        } else {
                            return o1.getOnlineStatus().compareTo(o2.getOnlineStatus());
                        }
                    }
                }
            });
        }
    }

    /**
     * The database and map are changed only when the server reports success. The response is
     * returned either way, so the caller can tell a failure.
     */
    public GlobalRawResponse deleteFriend(long updateToUserId) {
        GlobalRawResponse response = FriendBiz.friendDeleteBySendSync(updateToUserId);
        if (response != null && response.isSuccess()) {
            //数据库删除好友
            FriendBiz.deleteFriends(updateToUserId);
            //缓存删除好友
            deletedFriendInCache(updateToUserId);
        }
        return response;
    }

    public GlobalRawResponse<Long> acceptFriend(long updateToUserId, long requestId, int source) {
        // Passes straight through to FriendBiz; the map is not touched here.
        return FriendBiz.acceptFriend(updateToUserId, requestId, source);
    }

    /**
     * On success the remark is written to the stored profile, then RemarkChangeEvent is posted
     * with the same id and text.
     */
    public GlobalRawResponse<String> updateRemarkSync(long updateToUserId, String remark) {
        GlobalRawResponse<String> response = FriendBiz.updateRemarkSync(updateToUserId, remark);
        if (response != null && response.isSuccess()) {
            ProfileBiz.updateRemark(updateToUserId, remark);
            EventBusProxy.post(new RemarkChangeEvent(updateToUserId, remark));
        }
        return response;
    }

    // 同步
    private long mFriendOffset; // 好友请求的offset

    public void syncFriendAsync() {
        MyLog.w(TAG, "syncFriendAsync");
        // Runs syncFriend on the long-task executor; parseFriendGetResponse also uses this to
        // retry after an MD5 mismatch.
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            syncFriend();
        });
    }

    /**
     * initCache comes first so mFriendOffset has been loaded from preferences before it is read.
     */
    public void syncFriend() {
        initCache();
        // Snapshot of the offset actually sent, so parsing decides between full and delta handling
        // by the request, not by later changes to the field.
        long requestOffset = mFriendOffset;
        GlobalRawResponse<ImGameFriend.FriendGetResponse> response = FriendBiz.getFriendListFromServer(requestOffset);
        if (response != null && response.isSuccess()) {
            parseFriendGetResponse(requestOffset, response.getData());
        }
    }

    /**
     * Sorts each server entry into removed or added ids; entries without a user are skipped. Only
     * added entries become Friend rows for the database.
     */
    private void parseFriendGetResponse(long requestOffset, ImGameFriend.FriendGetResponse response) {
        if (response == null || response.friends == null) {
            return;
        }
        byte[] serverMd5 = response.md5;
        long serverOffset = response.syncCookie.syncOffset;

        SparseArray<List<Long>> sparseArray = new SparseArray<>();
        List<Long> deletedFriendList = new ArrayList<>();
        List<Long> addedFriendList = new ArrayList<>();
        List<Friend> dataFriendList = new ArrayList<>();

        for (ImGameFriend.Friend friend : response.friends) {
            if (friend.user != null) {
                if (friend.deleted) {
                    deletedFriendList.add(friend.user.uid);
                } else {
                    addedFriendList.add(friend.user.uid);
                    Friend dbFriend = new Friend(friend);
                    dataFriendList.add(dbFriend);
                }
            }
        }

        if (!deletedFriendList.isEmpty()) {
            sparseArray.put(0, deletedFriendList);
        }
        if (!addedFriendList.isEmpty()) {
            sparseArray.put(1, addedFriendList);
        }

        // Offset 0 means the server sent the whole list: the friend table and the map are wiped
        // and rebuilt from it, with no MD5 check.
        if (requestOffset == 0) {
            FriendBiz.deleteAllFriends(false);
            mFriendCache.clear();
            mergeChangeFriendsAndSyncProfile(addedFriendList, deletedFriendList, dataFriendList);
            saveFriendOffset(serverOffset);
            EventBusProxy.post(new FriendChangeEvent(sparseArray));
        } else {
            // A delta without MD5 is applied as is.
            if (serverMd5 == null || serverMd5.length == 0) {
                MyLog.w("md5 is empty");
                mergeChangeFriendsAndSyncProfile(addedFriendList, deletedFriendList, dataFriendList);
                saveFriendOffset(serverOffset);
                EventBusProxy.post(new FriendChangeEvent(sparseArray));
            } else {
                // On a mismatch nothing is applied and no event is posted; the offset is reset to
                // 0, so the queued sync takes the full-list branch above.
                if (checkFriendMd5(serverMd5, deletedFriendList, addedFriendList)) {
                    mergeChangeFriendsAndSyncProfile(addedFriendList, deletedFriendList, dataFriendList);
                    saveFriendOffset(serverOffset);
                    EventBusProxy.post(new FriendChangeEvent(sparseArray));
                } else {
                    MyLog.w("checkFriendMd5 fail");
                    saveFriendOffset(0);
                    syncFriendAsync();
                }
            }
        }
    }

    /**
     * 合并本地新增、删除好友，建立与数据库的一致性
     *
     * @param addedFriendList   新增的好友列表
     * @param deletedFriendList 减少的好友列表
     * @param dataFriendList    好友列表对应数据库的对象列表
     */
    private void mergeChangeFriendsAndSyncProfile(List<Long> addedFriendList, List<Long> deletedFriendList, List<Friend> dataFriendList) {
        MyLog.w(TAG, "mergeChangeFriendsAndSyncProfile");
        // Profiles for added ids are fetched from the server in line. The map is updated before
        // the database, and events are held back for the caller to post.
        addFriendProfileInCache(ProfileInternalMgr.getInstance().getUserCoreProfilesFromServer(addedFriendList), false);
        deletedFriendInCache(deletedFriendList, false);
        // Inserts rows for added friends, then deletes removed ones from the friend table.
        FriendBiz.bulkInsertFriend(dataFriendList);
        FriendBiz.deleteFriends(deletedFriendList);
    }

    /**
     * Must run before the delta is merged, since it applies the delta to the ids stored in the
     * database. The resulting set is sorted numerically, joined with commas and hashed. For
     * example, stored {5, 3}, removed [3], added [9, 10] gives {5, 9, 10} and the string "5,9,10",
     * whose digest must equal the server bytes.
     */
    private boolean checkFriendMd5(byte[] serverMd5, List<Long> deletedFriendList, List<Long> addedFriendList) {

        HashSet<Long> friendSet = FriendBiz.getAllFriendsHashSet();
        List<Long> localFriendList = new ArrayList<>();

        if (!friendSet.isEmpty() && deletedFriendList != null && !deletedFriendList.isEmpty()) {
            for (Long deletedFriendId : deletedFriendList) {
                // Cast to long so remove and add take the id value, which is boxed again to match
                // the set's Long entries.
                friendSet.remove((long) deletedFriendId);
            }
        }

        if (addedFriendList != null && !addedFriendList.isEmpty()) {
            for (Long addedFriendId : addedFriendList) {
                friendSet.add((long) addedFriendId);
            }
        }

        if (!friendSet.isEmpty()) {
            localFriendList.addAll(friendSet);
        }

        Collections.sort(localFriendList);
        byte[] localMd5 = MD5Utils.getMd5ByteDigest(TextUtils.join(",", localFriendList));
        return Arrays.equals(serverMd5, localMd5);
    }

    /**
     * 监听数据库更新，同步内存好友缓存
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DatabaseChangedEvent event) {
        // For profile table inserts and updates, only users already in the map are refreshed and
        // their added-friend mark cleared; other users are ignored, so this never adds new
        // friends.
        if (ProfileBiz.isRelatedDatabaseChangedEvent(event)) {
            List<ProfileDataObj> profileList = new ArrayList<>();
            if (event.getInsertChangedDataList() != null) {
                // Unchecked cast, resting on the profile event check above for the element type.
                profileList.addAll((List<ProfileDataObj>) event.getInsertChangedDataList());
            }
            if (event.getUpdateChangedDataList() != null) {
                profileList.addAll((List<ProfileDataObj>) event.getUpdateChangedDataList());
            }
            if (!profileList.isEmpty()) {
                ArrayList<ProfileCore> many = new ArrayList<>();
                for (ProfileDataObj obj : profileList) {
                    if (obj != null && isMyFriend(obj.getUserId())) {
                        many.add(obj.getProfileCore());
                        FriendBiz.deleteAddedFriendMark(obj.getUserId());
                    }
                }
                if (!many.isEmpty()) {
                    // addFriendInCache posts a key-1 event for the refreshed friends.
                    addFriendInCache(many);
                }
            }
        } else if (KvtBiz.isRelatedDatabaseChangedEvent(event)) {
            if (event.getDeleteChangedDataList() != null) {
                final List<KvtDataObj> deleteChangedDataList = (List<KvtDataObj>) event.getDeleteChangedDataList();
                // Only the first deleted item's type is checked; when it is 2, every item in the
                // batch is handled the same way.
                if (deleteChangedDataList != null && !deleteChangedDataList.isEmpty()
                        && deleteChangedDataList.get(0).getType() == 2) {
                    ArrayList<Long> deletedBlackFriends = new ArrayList<>();
                    for (KvtDataObj kvtDataObj : deleteChangedDataList) {
                        // Each key is parsed as a user id; unparsable keys give 0 and are skipped
                        // along with negative ones.
                        long uid = ConvertUtils.getLong(kvtDataObj.getKey(), 0L);
                        if (uid > 0) {
                            deletedBlackFriends.add(uid);
                            FriendBiz.deleteAddedFriendMark(uid);
                        }
                    }
                    if (!deletedBlackFriends.isEmpty()) {
                        // Removes these ids from the map and posts a key-0 event.
                        deletedFriendInCache(deletedBlackFriends, true);
                    }
                }
            }
        }
    }

    /**
     * 获取好友关系创建时间
     */
    public List<RelationCreateWithOnlineTime> getSortInfo(List<Long> userIds) {
        // Returns null for null or empty input. The caller's list is consumed and ends empty.
        if (userIds == null || userIds.isEmpty()) {
            return null;
        }
        List<RelationCreateWithOnlineTime> res = new ArrayList<>();
        // Sends at most 100 ids per request; 250 ids go as 100, 100 and 50.
        while (userIds.size() > 0) {
            List<Long> uids = new ArrayList<>();
            if (userIds.size() > 100) {
                uids.addAll(userIds.subList(0, 100));
            } else {
                uids.addAll(userIds);
            }
            // removeAll drops every copy of each sent id, so a duplicate id is sent only once.
            userIds.removeAll(uids);// 从list删除这些
            GlobalPBParseResponse<RelationCreateWithOnlineTime> response = FriendBiz.getSortInfo(uids);
            // A failed batch is skipped without retry, so the result can cover fewer users than
            // were asked for.
            if (response != null && response.isSuccess() && response.getDataList() != null) {
                res.addAll(response.getDataList());
            }
        }
        return res;
    }
}
