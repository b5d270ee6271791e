/*
 * Keeps the user's friends in memory as a uid-to-ProfileCore map, in step with FriendApi's stored
 * friend list and the server. ensureCacheLoaded does a one-time load from stored uids and profile
 * cores, falling back to a background server fetch. syncFriend then requests changes since a saved
 * offset, and handleFriendResponse applies them, checking an md5 of the resulting sorted uid list
 * and restarting from offset 0 on a mismatch. Cache changes post a FriendChangeEvent whose
 * SparseArray holds added uids under key 1 and removed uids under key 0. Event bus handlers apply
 * profile record updates and stored friend deletions.
 */
package com.kwai.sogame.combus.relation.friend.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.appbiz.data.AppBizDataManager;
import com.kwai.chat.components.appbiz.data.AppBizRecord;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.mydao.Record;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.api.FriendApi;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.db.ProfileRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendManager {
    private static final String TAG = "FriendInternalMgr";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile FriendManager instance = null;

    public static FriendManager getInstance() {
        if (instance == null) {
            synchronized (FriendManager.class) {
                if (instance == null) {
                    instance = new FriendManager();
                }
            }
        }
        return instance;
    }

    private FriendManager() {
        // Registering here means the @Subscribe handlers below receive events as soon as
        // getInstance is first called.
        EventBusUtils.register(this);
    }

    //================================  Profiles Cache （内存中缓存profile）  ================================/

    private final ConcurrentMap<Long, ProfileCore> friendCache = new ConcurrentHashMap<>(32);
    /**
     * Nothing in this class resets it, so clearCache alone does not make ensureCacheLoaded load
     * again.
     */
    private volatile boolean cacheLoaded = false;

    /**
     * 清除缓存
     */
    public void clearCache() {
        Logger.d(TAG, "clearCache");
        friendCache.clear();
    }

    /**
     * 取回缓存的好友 + 好友信息
     */
    public void ensureCacheLoaded() {
        // Lock-free fast path; the volatile flag makes a true written inside the lock visible
        // here.
        if (cacheLoaded) {
            return;
        }

        // The second check stops a thread that waited on the lock from loading a second time.
        synchronized (friendCache) {
            if (cacheLoaded) {
                return;
            }

            // 更新本地offset
            loadSyncOffset();
            // Emptied before refilling so no entry from an earlier load survives.
            clearCache();
            long[] uids = FriendApi.getCachedFriendUids();
            if (uids != null && uids.length > 0) {
                // 从数据内读取
                List<ProfileCore> cores = ProfileBiz.getProfileCores(uids);
                // The server is asked only when no stored core exists at all. A partial result is
                // cached as is, which leaves out friends without a stored core.
                if (cores == null || cores.isEmpty()) {
                    // 数据库没有，从网络上拉取
                    loadProfilesFromServer(uids);
                } else {
                    addProfiles(cores);
                }
            }
            // Set even while the background fetch is still running, so the cache can be empty
            // right after this returns.
            cacheLoaded = true;
        }
    }

    /**
     * 当数据库没有好友资料时，从网络上拉取。
     */
    private void loadProfilesFromServer(final long[] uids) {
        if (uids == null || uids.length <= 0) {
            return;
        }
        // Runs on the urgent pool so the caller does not wait on the network. The result is added
        // with an event so listeners refresh when it lands.
        ThreadPools.executeUrgent(() -> {
            List<Long> uidList = new ArrayList<>();
            for(long uid : uids) {
                uidList.add(uid);
            }
            List<UserProfile> profiles = ProfileManager.getInstance().fetchProfilesBatched(uidList);
            if (profiles != null && !profiles.isEmpty()) {
                addProfileCache(profiles, true);
            }
        });
    }

    /**
     * 是否包含好友
     */
    public boolean containsFriend(long uid) {
        return friendCache.containsKey(uid);
    }

    public ProfileCore getProfile(long uid) {
        return friendCache.get(uid);
    }

    public List<Long> getFriendIds() {
        // An empty cache gives null, not an empty list.
        if (friendCache == null || friendCache.isEmpty()) {
            return null;
        }
        // A copy of the keys, so later cache changes do not alter the returned list.
        List<Long> uids = new ArrayList<>(friendCache.size());
        for (Long uid : friendCache.keySet()) {
            uids.add(uid);
        }
        return uids;
    }

    public int getFriendCount() {
        if (friendCache == null || friendCache.isEmpty()) {
            return 0;
        }
        return friendCache.size();
    }

    /**
     * 添加好友profile
     */
    public void addProfiles(List<ProfileCore> cores) {
        if (cores != null && !cores.isEmpty()) {
            SparseArray<List<Long>> uidMap = new SparseArray<>();
            List<Long> addedFriends = new ArrayList<>(cores.size());
            // Each non-null core replaces any older one under its uid. Cores for uids 3 and 8
            // produce an event map {1: [3, 8]}, and a list holding only nulls still posts an event
            // with an empty list.
            for (ProfileCore core : cores) {
                if (core != null) {
                    friendCache.put(core.getUid(), core);
                    addedFriends.add(core.getUid());
                }
            }
            Logger.d(TAG, "addFriendInCache post event");
            uidMap.put(1, addedFriends);
            EventBusUtils.post(new FriendChangeEvent(uidMap));
        } else {
            Logger.d(TAG, "addFriendInCache core list is null");
        }
    }

    public void addProfileCache(List<UserProfile> profiles, boolean shoudPost) {
        if (profiles != null && !profiles.isEmpty()) {
            List<Long> uids = new ArrayList<>(profiles.size());
            for (UserProfile friend : profiles) {
                if (friend != null) {
                    friendCache.put(friend.getUid(), friend.getProfileCore());
                    uids.add(friend.getUid());
                }
            }
            // mergeChanges passes false because handleFriendResponse posts one combined event
            // afterwards.
            if (shoudPost) {
                SparseArray<List<Long>> uidMap = new SparseArray<>();
                uidMap.put(1, uids);
                EventBusUtils.post(new FriendChangeEvent(uidMap));
            }
        } else {
            Logger.d(TAG, "addFriendProfileInCache list is null");
        }
    }

    /**
     * 从cache中移除好友，按需发送通知
     */
    public void removeFriends(List<Long> uids, boolean sendEvent) {
        // Null or empty input returns without an event.
        if (uids == null || uids.isEmpty()) {
            return;
        }
        for (Long uid : uids) {
            friendCache.remove(uid);
        }
        if (sendEvent) {
            SparseArray<List<Long>> uidMap = new SparseArray<>();
            // Removals go under key 0; the caller's list is handed to the event.
            uidMap.put(0, uids);
            EventBusUtils.post(new FriendChangeEvent(uidMap));
        }
    }

    private void sortByName(List<UserProfile> profiles) {
        if (profiles != null) {
            // Sorts in place with UserIdComparator; null is left alone.
            Collections.sort(profiles, new UserIdComparator(this));
        }
    }

    private void sortByPinyin(List<UserProfile> profiles){
        if(profiles!=null){
            Collections.sort(profiles, new NameComparator(this));
        }
    }

    public List<UserProfile> getFriendProfiles() {
        // Builds fresh UserProfile wrappers around the cached cores. Each note holds the display
        // nickname as uppercase pinyin joined with no separator, so 好友 becomes HAOYOU. Friends
        // with an empty display nickname are left out.
        if (friendCache == null || friendCache.isEmpty()) {
            Logger.d(TAG, "mFriendCache size 0");
            return null;
        }
        Logger.d(TAG, "mFriendCache size=" +friendCache.size());
        List<UserProfile> profiles = new ArrayList<>(friendCache.size());
        for (Map.Entry<Long, ProfileCore> userProfileEntry : friendCache.entrySet()) {
            UserProfile profile = new UserProfile();
            ProfileCore core = userProfileEntry.getValue();
            profile.setProfileCore(core);
            if (!TextUtils.isEmpty(RelationUtils.getDisplayNickname(core))) {
                profile.setNote(com.github.promeg.pinyinhelper.Pinyin.toPinyin(RelationUtils.getDisplayNickname(core), "").toUpperCase());
                profiles.add(profile);
            }else{
                Logger.e(TAG, "getUserDisplayName is empty " );
            }
        }
        return profiles;
    }

    /**
     * 获取好友列表，包含在线状态。
     */
    public List<UserProfile> getFriendsWithStatus() {
        // Profiles come from the stored uid list through ProfileBiz, not from friendCache, and are
        // sorted before statuses are attached.
        long[] uids = FriendApi.getCachedFriendUids();
        List<UserProfile> profiles = ProfileBiz.getProfileInfos(uids, true);
        sortByName(profiles);
        List<Long> uidList = new ArrayList<>();
        if (uids != null && uids.length > 0) {
            for (int i = 0; i < uids.length; i ++) {
                uidList.add(uids[i]);
            }
        }
        // Statuses are matched to profiles by uid; a profile with no returned status keeps the one
        // it had.
        List<OnlineStatus> onlineStatusList = RelationUtils.fetchAndPostOnlineStatus(uidList);
        Map<Long, OnlineStatus> onlineStatusMap = new HashMap<>();
        if (onlineStatusList != null && !onlineStatusList.isEmpty()) {
            for (OnlineStatus status : onlineStatusList) {
                onlineStatusMap.put(status.getUid(), status);
            }
            if (profiles != null && profiles != null && !onlineStatusMap.isEmpty()){
                for (UserProfile profile : profiles) {
                    if (onlineStatusMap.containsKey(profile.getUid())) {
                        profile.setOnlineStatus(onlineStatusMap.get(profile.getUid()));
                    }
                }
            }
        }
        return profiles;
    }
    /**
     * Same steps as getFriendsWithStatus, but statuses are attached first and the sort uses
     * NameComparator.
     */
    public List<UserProfile> getFriendsWithStatusSorted() {
        long[] uids = FriendApi.getCachedFriendUids();
        List<UserProfile> profiles = ProfileBiz.getProfileInfos(uids, true);
        List<Long> uidList = new ArrayList<>();
        if (uids != null && uids.length > 0) {
            for (int i = 0; i < uids.length; i ++) {
                uidList.add(uids[i]);
            }
        }
        List<OnlineStatus> onlineStatusList = RelationUtils.fetchAndPostOnlineStatus(uidList);
        Map<Long, OnlineStatus> onlineStatusMap = new HashMap<>();
        if (onlineStatusList != null && !onlineStatusList.isEmpty()) {
            for (OnlineStatus status : onlineStatusList) {
                onlineStatusMap.put(status.getUid(), status);
            }
            if (profiles != null && profiles != null && !onlineStatusMap.isEmpty()){
                for (UserProfile profile : profiles) {
                    if (onlineStatusMap.containsKey(profile.getUid())) {
                        profile.setOnlineStatus(onlineStatusMap.get(profile.getUid()));
                    }
                }
            }
        }
        sortByPinyin(profiles);
        return profiles;
    }

    //================================  Remark （修改备注）  ================================/

    /**
     * 修改备注
     */
    public PacketResult<String> setRemark(long uid, String remark) {
        // The local remark update and RemarkChangeEvent follow only a non-null, successful result.
        // The result is returned unchanged and may be null.
        PacketResult<String> result = FriendApi.updateRemark(uid, remark);
        if (result != null && result.isSuccess()) {
            ProfileBiz.updateRemark(uid, remark);
            EventBusUtils.post(new RemarkChangeEvent(uid, remark));
        }
        return result;
    }


    //================================  Sync （同步好友列表）   ================================/
    private long friendSyncOffset;

    private void loadSyncOffset() {
        // Until the friend_check_from flag is set, any stored offset is discarded and 0 is saved,
        // so the first load forces a full sync. The flag is then set, and later loads read
        // friend_offset.
        boolean hasCheck = AppConfigStore.getBoolean("friend_check_from", false);
        if (!hasCheck) {
            friendSyncOffset = 0;
            saveSyncOffset(friendSyncOffset);
            AppConfigStore.putBoolean("friend_check_from", true);
        } else {
            friendSyncOffset = NumberUtils.parseLong(AppConfigStore.getString("friend_offset", null), 0);
        }
    }

    private void saveSyncOffset(long offset) {
        // The field and the AppConfigStore copy change together, so the offset survives restarts.
        friendSyncOffset = offset;
        AppConfigStore.putString("friend_offset", String.valueOf(offset));
    }

    public void syncFriendAsync() {
        Logger.d(TAG, "syncFriendAsync");
        // Runs syncFriend on the long-task pool; the caller gets no result.
        ThreadPools.executeLong(() -> syncFriend());
    }

    public void syncFriend(){
        // Loading first sets friendSyncOffset from storage and fills the cache that the response
        // is then applied to.
        ensureCacheLoaded();

        // Captured before the request so the handler can tell a full list (0) from a delta.
        long offset = friendSyncOffset;
        PacketResult<ImGameFriend.FriendGetResponse> result = FriendApi.getFriendList(offset);

        // On failure the offset stays, so the next sync asks for the same changes.
        if (result == null || !result.isSuccess()) {
            return;
        }

        handleFriendResponse(offset, result.getData());
    }


    private void handleFriendResponse(long offset, ImGameFriend.FriendGetResponse response) {
        if (response == null || response.friends == null) {
            return;
        }

        byte[] md5 = response.md5;

        long syncOffset = response.syncCookie.syncOffset;

        SparseArray<List<Long>> uidMap = new SparseArray<>();
        List<Long> delUids = new ArrayList<>();
        List<Long> addUids = new ArrayList<>();
        List<Friend> addFriends = new ArrayList<>();
        // Entries without a user are skipped. Deleted ones go to delUids; the rest go to addUids,
        // plus a Friend for storage. Entries {1 deleted, 2, 3} give del [1] and add [2, 3].
        for (ImGameFriend.Friend f : response.friends) {
            if (f.user != null) {
                if (f.deleted) {
                    delUids.add(f.user.uid);
                } else {
                    addUids.add(f.user.uid);
                    addFriends.add(new Friend(f));
                }
            }
        }
        // Empty groups are left out, so the event map can hold key 0, key 1, both or neither.
        if (!delUids.isEmpty()) {
            uidMap.put(0, delUids);
        }
        if (!addUids.isEmpty()) {
            uidMap.put(1, addUids);
        }

        // Offset 0 means a full list: the memory cache is emptied and rebuilt from addUids without
        // an md5 check.
        if (offset == 0) {
            // 关闭好友本地存储功能
            FriendApi.setFriendCacheEnabled(false);
            friendCache.clear();
            mergeChanges(addUids, delUids, addFriends);
            saveSyncOffset(syncOffset);
            EventBusUtils.post(new FriendChangeEvent(uidMap));
        } else {
            // Without a server md5 the changes are applied unverified.
            if (md5 == null || md5.length == 0) {
                Logger.d("md5 is empty");
                mergeChanges(addUids, delUids, addFriends);
                saveSyncOffset(syncOffset);
                EventBusUtils.post(new FriendChangeEvent(uidMap));
            } else {
                if (checkMd5(md5, delUids, addUids)) {
                    mergeChanges(addUids, delUids, addFriends);
                    saveSyncOffset(syncOffset);
                    EventBusUtils.post(new FriendChangeEvent(uidMap));
                } else {
                    Logger.d("checkFriendMd5 fail");
                    // On a mismatch nothing is applied. The offset drops to 0, and a background
                    // sync fetches the full list, whose offset-0 branch rebuilds the cache.
                    saveSyncOffset(0);
                    syncFriendAsync();
                }
            }
        }
    }

    /**
     * Added uids get their profiles fetched and cached without an event, and deleted uids leave
     * the cache. FriendApi's stored list then gains the additions and loses the deletions, and the
     * caller posts the single event.
     */
    private void mergeChanges(List<Long> addUids, List<Long> delUids, List<Friend> friends) {
        Logger.d(TAG, "mergeChangeFriendsAndSyncProfile");
        addProfileCache(ProfileManager.getInstance().fetchProfilesBatched(addUids), false);
        removeFriends(delUids, false);
        FriendApi.cacheFriends(friends);
        FriendApi.removeFriendsFromCache(delUids);
    }

    private boolean checkMd5(byte[] md5, List<Long> delUids, List<Long> addUids) {
        // Starts from the stored uid set, which mergeChanges has not yet updated. It removes
        // deletions, adds additions, sorts ascending and joins with commas, and the md5 bytes of
        // that text must equal the server's. Stored {5, 2}, delete [5], add [9] gives the text
        // 2,9.
        HashSet<Long> cinfos = FriendApi.getCachedFriendUidSet();
        List<Long> uids = new ArrayList<>();

        if (!cinfos.isEmpty() && delUids != null && !delUids.isEmpty()) {
            for (Long uid : delUids) {
                cinfos.remove(uid);
            }
        }

        if (addUids != null && !addUids.isEmpty()) {
            for (Long uid : addUids) {
                cinfos.add(uid);
            }
        }

        if (!cinfos.isEmpty()) {
            uids.addAll(cinfos);
        }

        // Sorting makes the text independent of the set's iteration order.
        Collections.sort(uids);

        return Arrays.equals(md5, Md5Utils.md5Bytes(TextUtils.join(",", uids)));
    }

    //===================   Other ( 数据变化后更新好友缓存 )   ===================/

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(final Record event) {
        // Profile-related records carry ProfileRecord lists in their first and second values. Only
        // records for uids already cached are applied, so profiles of non-friends never enter the
        // cache.
        if (ProfileBiz.isRelatedRecord(event)) {
            List<ProfileRecord> recordList = new ArrayList<>();
            if (event.getFirstValue() != null) {
                recordList.addAll((List) event.getFirstValue());
            }
            if (event.getSecondValue() != null) {
                recordList.addAll((List) event.getSecondValue());
            }
            if (recordList.isEmpty()) {
                return;
            }
            List<ProfileCore> addList = new ArrayList<>();
            for (ProfileRecord record : recordList) {
                if (record != null) {
                    if (containsFriend(record.getUserId())) {
                        addList.add(record.getCore());
                        // Each updated friend is also passed to FriendApi.unmarkSpecial.
                        FriendApi.unmarkSpecial(record.getUserId());
                    }
                }
            }
            if (!addList.isEmpty()) {
                addProfiles(addList);
            }
        }
    }

    /**
     * Deleted type 2 records of the app-biz key-value store (the friend list) remove friends.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(final DatabaseChangedEvent event) {
        if (AppBizDataManager.isAppBizEvent(event)) {
            if (event.getDeletedData() == null) {
                return;
            }
            List<KvtDataObj> records = (List) event.getDeletedData();
            if (records == null || records.isEmpty()) {
                return;
            }
            // Only the first record's type is checked, so a batch is handled or skipped as a
            // whole.
            if (records.get(0).getType() != 2) {
                return;
            }
            List<Long> delList = new ArrayList<>();
            for (KvtDataObj record : records) {
                // Keys hold uid text; keys that do not parse to a positive number are skipped.
                long uid = NumberUtils.parseLong(record.getKey(), 0);
                if (uid > 0) {
                    delList.add(uid);
                    FriendApi.unmarkSpecial(uid);
                }
            }
            if (!delList.isEmpty()) {
                // Unlike mergeChanges, removal here posts its own event.
                removeFriends(delList, true);
            }
        }
    }

    /**
     * 根据用户ID列表分批获取用户信息
     */
    public List<FriendCreateInfo> fetchUserInfos(List<Long> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return null;
        }

        List<FriendCreateInfo> infos = new ArrayList<>();
        // Consumes the caller's list, so it must be modifiable. Each pass takes up to 100 leading
        // ids, removes them and requests them, so 250 ids give requests of 100, 100 and 50.
        // removeAll also drops later duplicates of a taken id, so no id is requested in two
        // batches.
        while (userIds.size() > 0) {
            List<Long> ids = new ArrayList<>();
            if (userIds.size() > 100) {
                ids.addAll(userIds.subList(0, 100));
            } else {
                ids.addAll(userIds);
            }
            userIds.removeAll(ids);
            PbResult<FriendCreateInfo> pbResult = FriendApi.getFriendsWithUserStatus(ids);
            // A failed batch is skipped and the others still contribute, so the result may be
            // partial.
            if (pbResult != null && pbResult.isSuccess() && pbResult.getDataList() != null) {
                infos.addAll(pbResult.getDataList());
            }
        }
        return infos;
    }

}
