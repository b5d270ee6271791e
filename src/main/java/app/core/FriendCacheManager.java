/*
 * Keeps an in-memory map from user id to ProfileCore that stands for the current friend set, and
 * keeps it in step with the server through incremental syncs keyed by a persisted offset.
 * syncFriends calls initCache first, pulls the changes since the saved offset, and
 * handleSyncResponse then rebuilds everything when the offset is 0 or applies a patch otherwise. A
 * patch is checked against a server MD5 of the full sorted id list, and a mismatch resets the
 * offset to 0 and starts a new sync. Each batch change to the map posts a FriendChangeEvent whose
 * SparseArray holds removed ids under key 0 and added or changed ids under key 1. The onEvent
 * subscriber keeps the map in step with profile and key-value database writes.
 */
package app.core;

import com.kwai.chat.components.mydao.Record;

import android.text.TextUtils;
import android.util.SparseArray;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.combus.relation.profile.ProfileCache;
import com.kwai.sogame.combus.relation.profile.ProfileService;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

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

/**
 * FriendCache 的内部状态管理器
 */
public class FriendCacheManager {
    private static final String TAG = "FriendInternalMgr";

    /**
     * Preference keys: OFFSET_KEY holds the offset as a decimal string, and CHECK_FROM_KEY records
     * that the offset has already been initialized once.
     */
    static final String OFFSET_KEY = "friend_offset";
    static final String CHECK_FROM_KEY = "friend_check_from";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile FriendCacheManager instance;

    //用户信息缓存
    private final ConcurrentMap<Long, ProfileCore> profileCache = new ConcurrentHashMap<>(32);

    /**
     * Loaded by initCache through loadSyncOffset. A value of 0 makes the next sync a full pull.
     */
    private long syncOffset;//增量更新的offset
    /**
     * Set true only at the end of initCache, so later calls return at once. clearCache does not
     * reset it.
     */
    private volatile boolean initialized = false;

    /**
     * The first check skips locking once the instance exists, and the second check inside the lock
     * stops two racing threads from each creating one.
     */
    public static FriendCacheManager getInstance() {
        if (instance == null) {
            synchronized (FriendCacheManager.class) {
                if (instance == null) {
                    instance = new FriendCacheManager();
                }
            }
        }
        return instance;
    }

    private FriendCacheManager() {
        // Registers with EventBus so that onEvent receives Record events from now on.
        EventBusHelper.register2(this);
    }

    private void loadSyncOffset() {
        // On the first run the flag is absent, so the offset is forced to 0 and stored, which
        // makes the first sync a full pull. Later runs parse the stored string and fall back to 0
        // if it is missing or not a number.
        boolean firstReq = !Preferences.getBoolean(CHECK_FROM_KEY, false);
        if (firstReq) {
            syncOffset = 0L;
            saveSyncOffset(syncOffset);
            Preferences.putBoolean(CHECK_FROM_KEY, true);
        } else {
            syncOffset = SafeParser.parseLongOrDefault(Preferences.getString(OFFSET_KEY, null), 0L);
        }
    }

    private void saveSyncOffset(long offset) {
        // Updates memory and preferences together, so a restart resumes from the same offset.
        syncOffset = offset;
        Preferences.putString(OFFSET_KEY, String.valueOf(offset));
    }

    //清理缓存中数据
    public void clearCache() {
        Logger.d(TAG, "clearCache");
        profileCache.clear();
    }

    // 加锁保证 不会缓存多次
    public void initCache() {
        // Double-checked on the volatile flag with profileCache as the lock, so concurrent callers
        // load only once. The offset is loaded first, then the cache is cleared and refilled from
        // the stored friend ids. If there are no stored ids, the cache stays empty but initialized
        // still becomes true.
        if (!initialized) {
            synchronized (profileCache) {
                if (!initialized) {
                    loadSyncOffset();
                    clearCache();
                    long[] friendArr = FriendApi.loadFriendIds();
                    if (friendArr != null && friendArr.length > 0) {
                        // If any stored cores come back, only those are cached, and no fetch is
                        // made for ids that lack a stored core.
                        List<ProfileCore> cores = ProfileService.getProfileCores(friendArr);
                        if (cores != null && !cores.isEmpty()) {
                            addFriendsToCache(cores);
                        } else {
                            // The fetch runs on another thread, so initCache returns before it
                            // ends and the cache can be empty for a while. When the fetch
                            // finishes, it posts a change event.
                            fetchProfiles(friendArr);
                        }
                    }
                    initialized = true;
                }
            }
        }
    }

    private void fetchProfiles(final long[] friends) {
        if (friends == null || friends.length <= 0) {
            return;
        }
        // 没有本地数据，刷新缓存数据
        ThreadPoolManager.executeUrgent(new Runnable() {
            @Override
            public void run() {
                // Boxes the primitive ids because fetchProfilesInBatches takes a List<Long>.
                List<Long> friendList = new ArrayList<>();
                for (long userId : friends) {
                    friendList.add(userId);
                }
                List<UserProfile> profileList = ProfileCache.getInstance().fetchProfilesInBatches(friendList);
                if (profileList != null && !profileList.isEmpty()) {
                    addFriendProfilesToCache(profileList, true);
                }
            }
        });

    }

    //缓存中是否包含该好友
    public boolean containsFriend(long uid) {
        return profileCache.containsKey(uid);
    }

    // 获得好友
    public ProfileCore getProfile(long uid) {
        // Returns null when uid is not cached as a friend.
        return profileCache.get(uid);
    }

    //获取好友id 列表
    public List<Long> getFriendIds() {
        // Returns null instead of an empty list when nothing is cached. The order of the ids
        // follows map iteration and is not sorted.
        if (profileCache == null || profileCache.isEmpty()) {
            return null;
        }
        List<Long> friendIdList = new ArrayList<>(profileCache.size());
        for (Long uid : profileCache.keySet()) {
            friendIdList.add(uid);
        }
        return friendIdList;
    }

    //获取好友数量
    public int getFriendCount() {
        if (profileCache == null || profileCache.isEmpty()) {
            return 0;
        } else {
            return profileCache.size();
        }
    }

    //用于调用接口所获取的好友信息添加进缓存
    public void addFriendsToCache(List<ProfileCore> list) {
        // Stores each non-null core and posts a single event that lists all their ids under key 1,
        // whether each entry was new or replaced. Null items are skipped.
        if (list == null || list.isEmpty()) {
            Logger.d(TAG, "addFriendInCache core list is null");
            return;
        }
        SparseArray<List<Long>> sparseArray = new SparseArray<>();
        List<Long> changedUserIds = new ArrayList<>(list.size());
        for (ProfileCore item : list) {
            if (item != null) {
                profileCache.put(item.getUid(), item);
                changedUserIds.add(item.getUid());
            }
        }
        Logger.d(TAG, "addFriendInCache post event");
        sparseArray.put(1, changedUserIds);
        EventBusHelper.post3(new FriendChangeEvent(sparseArray));
    }

    //批量添加 好友缓存
    public void addFriendProfilesToCache(List<UserProfile> list, boolean postEvent) {
        // Keeps only the core part of each profile. With postEvent false, a caller that makes
        // several changes can post one combined event itself, as handleSyncResponse does after
        // mergeChangedFriends.
        if (list == null || list.isEmpty()) {
            Logger.d(TAG, "addFriendProfileInCache list is null");
            return;
        }
        List<Long> changedUserIds = new ArrayList<>(list.size());
        for (UserProfile item : list) {
            if (item != null) {
                profileCache.put(item.getUid(), item.getCoreProfile());
                changedUserIds.add(item.getUid());
            }
        }
        if (postEvent) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(1, changedUserIds);
            EventBusHelper.post3(new FriendChangeEvent(sparseArray));
        }
    }

    // 添加单个好友到缓存时
    public void addFriendToCache(ProfileCore core, boolean postEvent) {
        // A null core changes nothing and posts nothing.
        if (core != null) {
            profileCache.put(core.getUid(), core);
            if (postEvent) {
                SparseArray sparseArray = new SparseArray();
                List<Long> changedUserIds = new ArrayList<>(1);
                changedUserIds.add(core.getUid());
                sparseArray.put(1, changedUserIds);
                EventBusHelper.post3(new FriendChangeEvent(sparseArray));
            }
        }
    }

    // 删除单个好友的缓存
    public void removeFriendFromCache(final long userId) {
        // Posts the id under key 0 even if it was not cached.
        profileCache.remove(userId);
        SparseArray sparseArray = new SparseArray();
        List<Long> changedUserIds = new ArrayList<>(1);
        changedUserIds.add(userId);
        sparseArray.put(0, changedUserIds);
        EventBusHelper.post3(new FriendChangeEvent(sparseArray));
    }

    //批量删除 好友缓存
    public void removeFriendsFromCache(List<Long> list, boolean postEvent) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // The caller's list object itself goes into the event under key 0, including ids that were
        // not cached.
        for (long item : list) {
            profileCache.remove(item);
        }
        if (postEvent) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(0, list);
            EventBusHelper.post3(new FriendChangeEvent(sparseArray));
        }

    }

    // 获得缓存中的好友列表
    public List<UserProfile> getFriendProfileList() {
        // Wraps each cached core in a new UserProfile. Friends whose nickname is empty are logged
        // and left out of the result. The tag is the nickname passed through PinyinHelper with an
        // empty separator and then upper-cased, and it serves as the sort key.
        if (profileCache == null || profileCache.isEmpty()) {
            Logger.d(TAG, "mFriendCache size 0");
            return null;
        }
        Logger.d(TAG, "mFriendCache size=" + profileCache.size());
        List<UserProfile> userProfileList = new ArrayList<>(profileCache.size());
        for (Map.Entry<Long, ProfileCore> entry : profileCache.entrySet()) {
            UserProfile item = new UserProfile();
            ProfileCore core = entry.getValue();
            item.setCoreProfile(core);
            if (!TextUtils.isEmpty(RelationUtils.getNickname(core))) {
                item.setTag(PinyinHelper.formatWithSeparator(RelationUtils.getNickname(core), "").toUpperCase());
                userProfileList.add(item);
            } else {
                Logger.e(TAG, "getUserDisplayName is empty ");
            }

        }
        sortByDisplayName(userProfileList);
        return userProfileList;
    }

    // 获得缓存中好友列表和对应用户的在线状态
    public List<UserProfile> getFriendListWithStatus() {
        // Reads ids from storage and profiles from ProfileService, not from profileCache, so the
        // result does not depend on initCache having run.
        long[] array = FriendApi.loadFriendIds();
        List<UserProfile> result = ProfileService.getProfiles(array, true);
        sortByDisplayName(result);
        List<Long> userIds = new ArrayList<>();
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                userIds.add(array[i]);
            }
        }
        List<OnlineStatus> onlineUserList = RelationUtils.getOnlineStatusesLocal(userIds);

        // Indexes the statuses by user id so that each profile finds its own. Profiles with no
        // status entry keep their current status.
        Map<Long, OnlineStatus> mapClientTypes = new HashMap<>();
        if (onlineUserList != null && !onlineUserList.isEmpty()) {
            for (OnlineStatus item : onlineUserList) {
                mapClientTypes.put(item.getUserId(), item);
            }
            if (result != null) {
                if (result != null && !mapClientTypes.isEmpty()) {
                    for (UserProfile item : result) {
                        if (mapClientTypes.containsKey(item.getUid())) {
                            item.setOnlineStatus(mapClientTypes.get(item.getUid()));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sorts ascending by getTag() using String.compareTo, so the order is case-sensitive and
     * follows UTF-16 code units. A null tag throws NullPointerException.
     */
    private void sortByDisplayName(List<UserProfile> userList) {
        if (userList != null) {
            Collections.sort(userList, new Comparator() {
                public int compare(Object o1, Object o2) {
                    UserProfile user1 = (UserProfile) o1;
                    UserProfile user2 = (UserProfile) o2;
                    return compareByName(user1, user2);
                }

                private int compareByName(UserProfile o1, UserProfile o2) {
                    return o1.getTag().compareTo(o2.getTag());
                }
            });
        }
    }

    /**
     * 从远端服务器删除好友
     */
    public GenericResult removeFriend(long friendId) {
        // Only after the server confirms the deletion are the stored friend data and then the
        // cache entry removed. On failure both stay as they were, and the result goes back to the
        // caller either way.
        GenericResult result = FriendApi.deleteFriendRemote(friendId);
        if (result != null && result.isSuccess()) {
            FriendApi.clearFriend(friendId);// 先清除本地数据
            removeFriendFromCache(friendId);// 再清除缓存数据
        }
        return result;
    }

    /**
     * 发送好友请求
     */
    public GenericResult<Long> sendFriendRequest(long toUid, long reqId, int freKind) {
        // Passes straight through to FriendApi and does not touch the cache.
        return FriendApi.ackFriendRequest(toUid, reqId, freKind);
    }

    /**
     * 修改备注
     */
    public GenericResult<String> updateRemark(long friendId, String remark) {
        // The local remark is updated and RemarkChangeEvent posted only when the server accepts
        // the change.
        GenericResult<String> result = FriendApi.updateRemark(friendId, remark);
        if (result != null && result.isSuccess()) {
            ProfileService.updateRemark(friendId, remark);
            EventBusHelper.post3(new RemarkChangeEvent(friendId, remark));
        }
        return result;
    }

    /**
     * 异步同步好友关系[syncFriends 的异步执行]
     */
    public void syncFriendAsync() {
        Logger.d(TAG, "syncFriendAsync");
        // Runs on the long-task pool so the network pull does not block the caller.
        ThreadPoolManager.executeLong(new Runnable() {
            @Override
            public void run() {
                syncFriends();
            }
        });
    }

    public void syncFriends() {
        // initCache must run first so that syncOffset has been loaded from preferences before it
        // is read.
        initCache();

        // Captured once so handleSyncResponse can decide between a full pull and a patch by the
        // offset that the request actually used.
        long originOffset = syncOffset;

        // 从服务器增量拉取好友关系[getFriends]
        GenericResult<ImGameFriend.FriendGetResponse> result = FriendApi.getFriendsRemote(originOffset);
        if (result != null && result.isSuccess()) {

            handleSyncResponse(originOffset, result.getData());
        }
    }

    //[从服务器拉取好友关系后，根据返回结果handleSyncResponse 分原始拉取与取补丁包两种逻辑处理]
    private void handleSyncResponse(long originOffset, ImGameFriend.FriendGetResponse rsp) {
        Logger.info("FriendGetResponse =" + rsp);
        // A missing response or friend list leaves the offset, the stored data and the cache
        // unchanged.
        if (rsp == null || rsp.friends == null) {
            return;
        }

        byte[] md5 = rsp.md5;
        long newOffset = rsp.syncCookie.syncOffset;
        SparseArray<List<Long>> sparseArray = new SparseArray<>();
        List<Long> delList = new ArrayList<>();
        List<Long> addList = new ArrayList<>();
        List<Friend> addFriendList = new ArrayList<>();
        // Splits the entries: deleted ones go to delList, and the rest go to addList along with
        // Friend objects to save. Entries with no user are skipped.
        for (ImGameFriend.Friend item : rsp.friends) {
            if (item.user == null) {
                continue;
            }

            if (item.deleted) {
                delList.add(item.user.uid);
            } else {
                addList.add(item.user.uid);
                addFriendList.add(new Friend(item));
            }
        }
        // A key is added only for a non-empty list, so a listener finds key 0 or key 1 only when
        // that kind of change happened.
        if (delList.isEmpty() == false) {
            sparseArray.put(0, delList);
        }
        if (addList.isEmpty() == false) {
            sparseArray.put(1, addList);
        }

        // Full pull: stored friends and the cache are wiped before merging, so any friend missing
        // from this response disappears. The offset is saved only after the merge, and then one
        // event is posted.
        if (originOffset == 0L) {
            //原始拉取
            // 删除所有好友关系,因为本次是拉取所有好友关系
            FriendApi.clearFriends(false);
            profileCache.clear();
            // 好友关系落盘
            mergeChangedFriends(addList, delList, addFriendList);
            saveSyncOffset(newOffset);
            EventBusHelper.post3(new FriendChangeEvent(sparseArray));

        } else {
            //补丁包拉取
            if (md5 == null || md5.length == 0) {
                //补丁包拉取 服务端不返回MD5 直接存库
                Logger.d("md5 is empty");
                mergeChangedFriends(addList, delList, addFriendList);
                saveSyncOffset(newOffset);
                EventBusHelper.post3(new FriendChangeEvent(sparseArray));
                return;
            }

            // 校验md5
            boolean md5Valid = checkFriendMd5(md5, delList, addList);
            if (md5Valid) {
                // 通过好友关系md5校验，保存好友，并保存新的更新起点
                mergeChangedFriends(addList, delList, addFriendList);
                saveSyncOffset(newOffset);// 对比成功再更新offset
                EventBusHelper.post3(new FriendChangeEvent(sparseArray));
            } else {
                // 未通过校验，清除更新起点，再次拉取好友
                Logger.d("checkFriendMd5 fail");
                // Resetting to 0 and resyncing right away on another thread turns the next pull
                // into a full rebuild. This path posts no event.
                saveSyncOffset(0L);
                syncFriendAsync();
            }
        }

    }

    // 合并更新缓存、表记录、表好友flag
    private void mergeChangedFriends(List<Long> updateIds, List<Long> deleteIds, List<Friend> friends) {
        // Fetches profiles for the updated ids in batches on the calling thread, fills the cache,
        // removes the deleted ids, then saves the friend rows and clears the stored flags for
        // deleted ids. It posts no events; the caller posts one combined event.
        Logger.d(TAG, "mergeChangeFriendsAndSyncProfile");
        // 更新缓存
        addFriendProfilesToCache(ProfileCache.getInstance().fetchProfilesInBatches(updateIds), false);
        removeFriendsFromCache(deleteIds, false);
        // 保存好友
        FriendApi.saveFriends(friends);
        // 清除好友flag
        FriendApi.clearFriendList(deleteIds);
    }

    //checkFriendMd5 校验
    private boolean checkFriendMd5(byte[] md5, List<Long> deleteIds, List<Long> addIds) {
        // Rebuilds the set the server should hold as stored ids minus deleted plus added, sorts it
        // ascending, joins it with commas and compares its MD5 byte for byte. For example, stored
        // {3, 1}, deleted [3] and added [5] give [1, 5], then "1,5", and then the MD5 bytes of
        // that string.
        HashSet<Long> localSet = FriendApi.loadFriendIdSet();
        ArrayList<Long> serverSet = new ArrayList<>();

        if (!localSet.isEmpty()) {
            if (deleteIds != null && !deleteIds.isEmpty()) {
                for (Long item : deleteIds) {
                    localSet.remove(item.longValue());
                }
            }
        }

        if (addIds != null && !addIds.isEmpty()) {
            for (Long item : addIds) {
                localSet.add(item.longValue());
            }
        }

        if (!localSet.isEmpty()) {
            serverSet.addAll(localSet);
        }
        Collections.sort(serverSet);

        if (Arrays.equals(md5, Md5Utils.md5Bytes(TextUtils.join(",", serverSet)))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * POSTING mode runs this handler on the thread that posted the Record, before post returns.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(Record record) {
        // When the record holds saved profile entities, its first and second values are read as
        // ProfileRecord lists. Only records for users already cached as friends refresh the cache
        // and clear that user's friend flag, and together they post one change event.
        if (ProfileService.saveEntity(record)) {
            // 同步Profile相关表，再决定是否需要同步缓存
            List<ProfileRecord> list = new ArrayList<>();
            if(record.getFirstValue() != null){
                list.addAll((List<ProfileRecord>) record.getFirstValue());
            }
            if(record.getSecondValue() != null){
                list.addAll((List<ProfileRecord>) record.getSecondValue());
            }
            // 同步缓存
            if (!list.isEmpty()) {
                List<ProfileCore> coreList = new ArrayList<>();
                for (ProfileRecord item : list) {
                    if (item != null && containsFriend(item.getUserId())) {
                        coreList.add(item.getProfileCore());
                        FriendApi.removeFriendFlag(item.getUserId());
                    }
                }
                if (!coreList.isEmpty()) {
                    addFriendsToCache(coreList);
                }
            }
        } else if (KeyValueQueries.removeEvent(record) && record.getThirdValue() != null) {
            List<KvtItem> kvtList = (List<KvtItem>) record.getThirdValue();
            if (kvtList != null && !kvtList.isEmpty() && kvtList.get(0).getType() == 2) {
                List<Long> delList = new ArrayList<>();
                for (KvtItem item : kvtList) {
                    long uid = SafeParser.parseLongOrDefault(item.getKey(), 0L);
                    if (uid > 0) {
                        delList.add(uid);
                        FriendApi.removeFriendFlag(uid);
                    }
                }
                if (!delList.isEmpty()) {
                    removeFriendsFromCache(delList, true);
                }
            }
        }
    }
}
