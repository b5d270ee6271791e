/*
 * Keeps the follow list in memory and in step with the server, and tracks fan counts. profileCache
 * maps each followed uid to its ProfileCore. loadCache fills it once from the type 31 id records
 * and stored profiles. After that, incremental syncs in fetchFollowList, store-change events and
 * profile-change events keep it current, and each posts a FollowMapHolder whose key 0 lists
 * removed uids and key 1 added or refreshed ones. The sync offset and fan counts persist in
 * AppConfigStore. Fetch and request methods block on FollowApi, while refresh, preload and async
 * methods hand work to ThreadPools.
 */
package com.kwai.sogame.combus.relation.follow;

import android.text.TextUtils;
import android.util.SparseArray;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.appbiz.store.AppBizRecord;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.components.appbiz.store.AppBizDataManager;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.mydao.Record;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.FriendCreateInfo;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.data.FanPage;
import com.kwai.sogame.combus.relation.follow.data.FollowNotice;
import com.kwai.sogame.combus.relation.follow.data.IdolChanges;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.follow.holder.IntPairHolder;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.db.ProfileRecord;
import com.kwai.sogame.combus.util.AppUtils;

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

public class FollowManager {

    /**
     * volatile together with the double-checked lock in getInstance keeps other threads from
     * seeing a partly built instance.
     */
    private static volatile FollowManager instance;

    public static FollowManager getInstance() {
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new FollowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Concurrent map because ThreadPools tasks and event handlers write it while getters read it
     * from any thread. The same object is the lock that guards loadCache.
     */
    private final ConcurrentMap<Long, ProfileCore> profileCache = new ConcurrentHashMap<>(32);
    /**
     * Offset of the last applied sync, mirrored in pref_key_follow_sync_offset. A value of 0 makes
     * the next fetchFollowList a full resync.
     */
    private long syncOffset = 0L;
    private volatile boolean loaded = false;   //记录是否从数据库加载过缓存

    /**
     * Restored in loadCache and overwritten by refreshFansCount, onNewFollowPush and setFansCount.
     */
    private int fansCount;      //全部粉丝数
    private int newFansCount;   //最新新增粉丝数

    /**
     * Each construction registers the instance with the event bus so both onEvent handlers receive
     * events; getInstance builds only one.
     */
    public FollowManager() {
        EventBusUtils.register(this);
    }

    /**
     * 预加载缓存
     */
    public void preloadCache() {
        // Runs loadCache on the urgent pool so later fetchFollowList calls find the cache ready.
        ThreadPools.executeUrgent(() -> loadCache());
    }

    private void loadCache() {
        // Double-checked on loaded with profileCache as the lock, so concurrent callers load once.
        // Once loaded is set, later callers return without locking.
        if (!loaded) {
            synchronized (profileCache) {
                if (!loaded) {
                    // A missing or unparsable stored offset gives 0, so the next fetch does a full
                    // resync.
                    syncOffset = NumberUtils.toLong(AppConfigStore.getString("pref_key_follow_sync_offset", null), 0L);
                    profileCache.clear();
                    long[] ids = FollowApi.getCachedFollowIds();
                    // If stored profiles exist for any of the ids, only those are added. Only when
                    // none are found are all ids fetched from the server, in the background.
                    if (ids != null) {
                        List<ProfileCore> list = ProfileBiz.getProfileCores(ids);
                        if (list != null && !list.isEmpty()) {
                            addProfiles(list);
                        } else {
                            fetchProfiles(ids);
                        }
                    }

                    fansCount = NumberUtils.toInt(AppConfigStore.getString("pref_key_all_fans_count", null), 0);
                    newFansCount = NumberUtils.toInt(AppConfigStore.getString("pref_key_new_fans_count", null), 0);

                    loaded = true;
                }
            }
        }
    }

    private void fetchProfiles(long[] ids) {
        if (ids == null || ids.length <= 0) {
            return;
        }
        // The fetch runs later on the urgent pool, so these ids are still missing from memory when
        // the caller returns. The results post a key 1 FollowMapHolder through addFollowProfiles.
        ThreadPools.executeUrgent(() -> {
            List<Long> list = new ArrayList<>();
            for (long id : ids) {
                list.add(id);
            }
            List<UserProfile> profiles = ProfileManager.getInstance().fetchProfilesBatched(list);
            if (profiles != null && !profiles.isEmpty()) {
                addFollowProfiles(profiles, true);
            }
        });
    }

    private void saveSyncOffset(long syncOffset) {
        // Memory is updated first, then the value is persisted as a string, the form loadCache
        // parses back.
        this.syncOffset = syncOffset;
        AppConfigStore.putString("pref_key_follow_sync_offset",
                String.valueOf(syncOffset));
    }

    /**
     * 刷新关注列表
     */
    public void refreshFollowList() {
        // Runs fetchFollowList on the long-task pool and drops its result; listeners learn of
        // changes only through FollowMapHolder.
        ThreadPools.executeLong(() -> fetchFollowList());
    }

    public PbResult<IdolChanges> fetchFollowList() {
        // Loads the cache first so syncOffset holds the persisted value before it is sent. A null
        // or failed result changes nothing, and the offset stays where it was.
        loadCache();
        long lastOffset = syncOffset;
        PbResult<IdolChanges> result = FollowApi.getIdolsList(lastOffset);
        if (result != null && result.isSuccess()) {
            handleFollowSync(lastOffset, result.getData());
        }
        return result;
    }

    /**
     * Handles three cases. A lastOffset of 0 replaces the whole stored list. A non-empty md5 lets
     * the change set be checked against the stored ids before it is applied. An empty md5 applies
     * the changes unchecked. Each applied sync posts one FollowMapHolder, with deleted ids under
     * key 0 and new ids under key 1, and an empty list is left out of the map.
     */
    private void handleFollowSync(long lastOffset, IdolChanges result) {
        if (result == null) {
            return;
        }
        byte[] md5 = result.getMd5();
        long offset = result.getSyncOffset();
        SparseArray<List<Long>> map = new SparseArray<>();
        if (result.getDeletedIdols() != null && !result.getDeletedIdols().isEmpty()) {
            map.put(0, result.getDeletedIdols());
        }
        if (result.getNewIdols() != null && !result.getNewIdols().isEmpty()) {
            map.put(1, result.getNewIdols());
        }
        // Full sync: the stored ids and memory are wiped first, so newIdols becomes the whole
        // list. There is no stored base to check an md5 against.
        if (lastOffset == 0) {
            FollowApi.setFollowCacheEnabled(false);
            profileCache.clear();
            applyFollowChanges(result.getNewIdols(), result.getDeletedIdols());
            saveSyncOffset(offset);
            EventBusUtils.post(new FollowMapHolder(map));
        } else if (md5 != null && md5.length != 0) {
            // The check must come before applyFollowChanges, because it rebuilds the expected set
            // from the ids stored before this change.
            if (checkFollowMd5(md5, result.getDeletedIdols(), result.getNewIdols())) {
                applyFollowChanges(result.getNewIdols(), result.getDeletedIdols());
                saveSyncOffset(offset);
                EventBusUtils.post(new FollowMapHolder(map));
            } else {
                Logger.d("checkFollowMd5 fail");
                // The offset is reset to 0 and the fetch repeated. A successful retry takes the
                // full-sync branch, so the recursion stops there; a failed retry leaves the offset
                // at 0 for the next fetch.
                saveSyncOffset(0);
                fetchFollowList();
            }
        } else {
            Logger.d("follow md5 is empty");
            applyFollowChanges(result.getNewIdols(), result.getDeletedIdols());
            saveSyncOffset(offset);
            EventBusUtils.post(new FollowMapHolder(map));
        }
    }

    /**
     * Updates memory without events, because handleFollowSync posts one combined map afterwards.
     * Then the store gets the new ids inserted and the unfollowed ids deleted. New ids are written
     * to the store even when their profiles do not arrive and memory skips them.
     */
    private void applyFollowChanges(List<Long> follows, List<Long> unFollows) {
        addFollowProfiles(ProfileManager.getInstance().fetchProfilesBatched(follows), false);
        removeFollows(unFollows, false);

        FollowApi.addFollowIds(follows);
        FollowApi.saveFollowIds(unFollows);
    }

    /**
     * Puts or replaces each core and posts all their uids under key 1, so key 1 means added or
     * refreshed, not only new. Null or empty input posts nothing.
     */
    public void addProfiles(List<ProfileCore> profiles) {
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        SparseArray<List<Long>> map = new SparseArray<>();
        List<Long> newIds = new ArrayList<>(profiles.size());
        for (ProfileCore p : profiles) {
            profileCache.put(p.getUid(), p);
            newIds.add(p.getUid());
        }
        map.put(1, newIds);
        EventBusUtils.post(new FollowMapHolder(map));
    }

    /**
     * Null entries are skipped and left out of the report. reportMap false lets a caller that
     * posts its own combined map, such as applyFollowChanges, avoid a second event.
     */
    public void addFollowProfiles(List<UserProfile> profiles, boolean reportMap) {
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        List<Long> newIds = new ArrayList<>(profiles.size());
        for (UserProfile p : profiles) {
            if (p != null) {
                profileCache.put(p.getUid(), p.getProfileCore());
                newIds.add(p.getUid());
            }
        }

        if (reportMap) {
            SparseArray<List<Long>> map = new SparseArray<>();
            map.put(1, newIds);

            EventBusUtils.post(new FollowMapHolder(map));
        }
    }

    public void removeFollows(List<Long> removedIds, boolean reportMap) {
        if (removedIds == null || removedIds.isEmpty()) {
            return;
        }
        for (long id : removedIds) {
            profileCache.remove(id);
        }
        if (reportMap) {
            SparseArray<List<Long>> map = new SparseArray<>();
            // The caller's own list is posted under key 0.
            map.put(0, removedIds);

            EventBusUtils.post(new FollowMapHolder(map));
        }

    }

    /**
     * Rebuilds the full follow set expected after this change: stored ids, minus newUnFollows,
     * plus newFollows. handleFollowSync passes the deleted ids first. The set is sorted ascending,
     * joined with commas, and its MD5 bytes are compared with the server's. For example, stored
     * {5, 3} with deleted [3] and added [9] gives "5,9".
     */
    private boolean checkFollowMd5(byte[] md5, List<Long> newUnFollows, List<Long> newFollows) {
        HashSet<Long> oldFollows = FollowApi.getCachedFollowIdSet();

        List<Long> calculate = new ArrayList<>();
        if (!oldFollows.isEmpty()) {
            if (newUnFollows != null && !newUnFollows.isEmpty()) {
                for (long uid : newUnFollows) {
                    oldFollows.remove(uid);
                }
            }
        }
        if (newFollows != null && !newFollows.isEmpty()) {
            for (long uid : newFollows) {
                oldFollows.add(uid);
            }
        }
        if (!oldFollows.isEmpty()) {
            calculate.addAll(oldFollows);
        }
        // Sorting makes the string independent of HashSet iteration order.
        Collections.sort(calculate);

        String idStr = TextUtils.join(",", calculate);
        byte[] actualMd5 = Md5Utils.md5Bytes(idStr);
        return Arrays.equals(md5, actualMd5);
    }

    /**
     * Returns null when empty. Entries whose first letter from Pinyin.toPinyin is empty are left
     * out, so the list can be shorter than getFollowCount.
     */
    public List<UserProfile> getFollowProfiles() {
        if (profileCache == null || profileCache.isEmpty()) {
            return null;
        }
        List<UserProfile> result = new ArrayList<>(profileCache.size());
        for (Map.Entry<Long, ProfileCore> entry : profileCache.entrySet()) {
            UserProfile up = new UserProfile();
            ProfileCore core = entry.getValue();
            up.getProfileData().setProfileCore(core);
            // The whole display nickname is converted with no separator and upper-cased into the
            // note. List order follows map iteration, not the note.
            String firstLetter = com.github.promeg.pinyinhelper.Pinyin.toPinyin(RelationUtils.getDisplayNickname(core), "");
            if (!TextUtils.isEmpty(firstLetter)) {
                up.setNote(firstLetter.toUpperCase());
                result.add(up);
            }
        }
        return result;
    }

    /**
     * Returns a snapshot of the followed uids, or null rather than an empty list when nothing is
     * cached.
     */
    public List<Long> getFollowIds() {
        if (profileCache == null || profileCache.isEmpty()) {
            return null;
        }
        List<Long> result = new ArrayList<>(profileCache.size());
        for (long id : profileCache.keySet()) {
            result.add(id);
        }
        return result;
    }

    public int getFollowCount() {
        if (profileCache == null || profileCache.isEmpty()) {
            return 0;
        }
        return profileCache.size();
    }

    /**
     * Answers from memory only, so before loadCache finishes it returns false even for a followed
     * user; getProfile likewise returns null then.
     */
    public boolean isFollowing(long uid) {
        return profileCache.containsKey(uid);
    }

    public ProfileCore getProfile(long uid) {
        return profileCache.get(uid);
    }

    /**
     * 关注
     *
     * @param targetUid 目标用户id
     * @return 协议返回结果
     */
    public com.kwai.sogame.combus.data.PacketResult<Integer> followUserWithRelation(int errorTip, long targetUid,
            int findWayType, String mid) {
        return followUserRequest(errorTip, targetUid, findWayType, mid, null, null, null, 0);
    }

    private com.kwai.sogame.combus.data.PacketResult<Integer> followUserRequest(int errorTip, long targetUid,
            int findWayType, String mid, String phoneNo,
            String phoneNoMd5, String phoneBookName, long discussionId) {
        // On success the response message in the result is replaced by its finalRelation int,
        // which matches the PacketResult<Integer> return type. On failure the data stays as
        // parsed.
        PacketResult result = FollowApi.followUser(errorTip, targetUid, findWayType, mid, phoneNo, phoneNoMd5,
                phoneBookName, discussionId);
        if (result != null && result.isSuccess()
                && result.getData() instanceof ImGameFriend.FriendFollowResponse) {
            result.setData(((ImGameFriend.FriendFollowResponse) result.getData()).finalRelation);
        }
        return result;
    }

    public void followUserAsync(int errorTip, long targetUid,
            int findWayType, String mid) {
        // Runs the blocking request on the long-task pool. A successful follow shows
        // follow_be_friend when the final relation is 1 and follow_suc otherwise; this code shows
        // nothing on failure.
        ThreadPools.executeLong(() -> {
            com.kwai.sogame.combus.data.PacketResult<Integer> result = followUserRequest(errorTip, targetUid,
                    findWayType, mid, null, null, null, 0);
            if (result != null && result.isSuccess()) {
                if (FollowRelationEnum.isFriendRelation(result.getData())) {
                    AppUtils.showToast(R.string.follow_be_friend);
                } else {
                    AppUtils.showToast(R.string.follow_suc);
                }
            }
        });
    }

    /**
     * 取消关注
     *
     * @param targetUid 目标用户id
     * @return 协议返回结果
     */
    public com.kwai.sogame.combus.data.PacketResult<Integer> cancelFollowUserWithResult(int errorTip, long targetUid,
            boolean showError) {
        // Same swap as followUserRequest: on success the result data becomes the response's
        // relationShip int.
        PacketResult result = FollowApi.cancelFollowUser(errorTip, targetUid, showError);
        if (result != null && result.isSuccess()
                && result.getData() instanceof ImGameFriend.FriendFollowCancelResponse) {
            result.setData(((ImGameFriend.FriendFollowCancelResponse) result.getData()).relationShip);
        }
        return result;
    }

    /**
     * 分页获取粉丝列表
     *
     * @param offset 分页偏移
     * @return 返回协议结果
     */
    public PbResult<FanPage> getFansPage(boolean refresh, String offset) {
        return FollowApi.getFansList(refresh, offset);
    }

    /**
     * 判断对方是否是粉丝
     *
     * @param targetUid 粉丝用户id
     * @return 协议返回结果
     */
    public PacketResult<Boolean> isFan(long targetUid) {
        // On success the result data becomes the response's isFans boolean.
        PacketResult result = FollowApi.isFan(targetUid);
        if (result != null && result.isSuccess()
                && result.getData() instanceof ImGameFriend.FriendIsFansResponse) {
            result.setData(((ImGameFriend.FriendIsFansResponse) result.getData()).isFans);
        }
        return result;
    }

    /**
     * 删除粉丝
     *
     * @param targetUid 要删除用户id
     * @return 协议返回结果
     */
    public PbResult deleteFan(int errorTip, long targetUid) {
        return FollowApi.deleteFan(errorTip, targetUid);
    }

    /**
     * POSTING mode runs this on the posting thread. When the profile store reports changes, both
     * value lists are merged as ProfileRecords. Only cores of currently followed uids go back
     * through addProfiles, which keeps followed users' cached profiles current and ignores all
     * others.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(Record event) {
        if (ProfileBiz.isRelatedRecord(event)) {
            List<ProfileRecord> appRecordList = new ArrayList<>();
            if (event.getFirstValue() != null) {
                appRecordList.addAll((List) event.getFirstValue());
            }
            if (event.getSecondValue() != null) {
                appRecordList.addAll((List) event.getSecondValue());
            }
            if (!appRecordList.isEmpty()) {
                List<ProfileCore> changed = new ArrayList<>();
                for (ProfileRecord r : appRecordList) {
                    if (r != null && isFollowing(r.getUserId())) {
                        changed.add(r.getCore());
                    }
                }
                if (!changed.isEmpty()) {
                    addProfiles(changed);
                }
            }
        }
    }

    /**
     * Changes of the app-biz key-value store: type 31 records (the follow list) enter or leave memory.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DatabaseChangedEvent event) {
        if (AppBizDataManager.isRecordChange(event)) {
            // Only the first record's type is checked. Inserted type 31 records enter memory, from the
            // stored profiles or else the server; deleted ones leave it.
            if (event.getInserted() != null) {
                List<KvtDataObj> records = (List<KvtDataObj>) event.getInserted();
                if (records != null && !records.isEmpty()
                        && records.get(0).getType() == 31) {
                    List<Long> updateIds = new ArrayList<>();
                    for (KvtDataObj r : records) {
                        // A key that fails to parse becomes 0 and is skipped, like any id that is
                        // not positive.
                        long uid = NumberUtils.toLong(r.getKey(), 0L);
                        if (uid > 0) {
                            updateIds.add(uid);
                        }
                    }
                    if (!updateIds.isEmpty()) {
                        long[] ids = new long[updateIds.size()];
                        for (int i = 0; i < ids.length; i++) {
                            ids[i] = updateIds.get(i);
                        }
                        List<ProfileCore> list = ProfileBiz.getProfileCores(ids);
                        if (list != null && !list.isEmpty()) {
                            addProfiles(list);
                        } else {
                            fetchProfiles(ids);
                        }
                    }
                }
            }

            if (event.getDeleted() != null) {
                List<KvtDataObj> records = (List<KvtDataObj>) event.getDeleted();
                if (records != null && !records.isEmpty()
                        && records.get(0).getType() == 31) {
                    List<Long> updateIds = new ArrayList<>();
                    for (KvtDataObj r : records) {
                        long uid = NumberUtils.toLong(r.getKey(), 0L);
                        if (uid > 0) {
                            updateIds.add(uid);
                        }
                    }
                    if (!updateIds.isEmpty()) {
                        removeFollows(updateIds, true);
                    }
                }
            }
        }
    }

    public void refreshFansCount() {
        // Blocks on the request. On success both counts change in memory at once, then are
        // persisted and announced asynchronously; a failed call leaves them unchanged.
        PbResult<FollowNotice> result = FollowApi.getNewFollowNotifications();
        if (result != null && result.isSuccess() && result.getData() != null) {
            FollowNotice notice = result.getData();
            fansCount = notice.totalCount;
            newFansCount = notice.latestCount;

            saveFansCount(fansCount, newFansCount);
        }
    }

    private void saveFansCount(int fansCount, int newFansCount) {
        // Writes both counts and posts IntPairHolder(total, new) from the short-task pool, so
        // listeners hear of the change after the fields have already changed. loadCache reads
        // these keys back through getString.
        ThreadPools.executeShort(() -> {
            AppConfigStore.putInt("pref_key_all_fans_count", fansCount);
            AppConfigStore.putInt("pref_key_new_fans_count", newFansCount);
            EventBusUtils.post(new IntPairHolder(fansCount, newFansCount));
        });
    }

    public void onNewFollowPush(ImGameFriend.NewFriendFollowNotificationPush push) {
        // A null push is ignored; otherwise the pushed counts overwrite memory the same way
        // refreshFansCount does.
        if (push == null) {
            return;
        }
        fansCount = push.totalCount;
        newFansCount = push.latestCount;

        saveFansCount(fansCount, newFansCount);
    }

    /**
     * 清空最新粉丝数
     */
    public void setFansCount(int fansCount) {
        // The total comes from the caller while the new count is forced to 0, then both are saved
        // and announced.
        this.fansCount = fansCount;
        this.newFansCount = 0;

        saveFansCount(fansCount, newFansCount);
    }

    public int getFansCount() {
        return this.fansCount;
    }

    public int getNewFansCount() {
        return this.newFansCount;
    }

    /**
     * Requests user status in chunks of at most 100 ids; for example, 250 ids make calls of 100,
     * 100 and 50. The loop consumes the caller's list, which must be mutable and is empty on
     * return, and removeAll also drops later duplicates of ids already sent. Failed chunks are
     * skipped, so the result can be shorter than the input. Null or empty input returns null.
     */
    public List<FriendCreateInfo> fetchFollowInfos(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        List<FriendCreateInfo> result = new ArrayList<>();
        while (ids.size() > 0) {
            List<Long> requestIds = new ArrayList<>();
            if (ids.size() > 100) {
                requestIds.addAll(ids.subList(0, 100));
            } else {
                requestIds.addAll(ids);
            }
            ids.removeAll(requestIds);
            PbResult<FriendCreateInfo> pbResult = FollowApi.getIdolsWithUserStatus(requestIds);
            if (pbResult != null && pbResult.isSuccess() && pbResult.getDataList() != null) {
                result.addAll(pbResult.getDataList());
            }
        }
        return result;
    }
}
