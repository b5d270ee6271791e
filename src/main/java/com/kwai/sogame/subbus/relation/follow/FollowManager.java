/*
 * Keeps an in-memory map from uid to ProfileCore for the users being followed, and keeps it in
 * step with the server, the profile database and the type 31 follow cache. loadFromCache rebuilds
 * the map from the cache. syncFromServer and fetchFromServer request the changes since the stored
 * syncOffset, and handleIdolList applies them, falls back to a full fetch when the digest check
 * fails, and saves the new offset. Changes are announced as FollowGroupsEvent posts, where group 0
 * holds removed uids and group 1 holds added or refreshed ones. The follow and fan calls pass
 * through to FollowApi; follow and isFans turn the result's extra into an Integer or a Boolean.
 * The DaoChangeEvent subscriber refreshes cached profiles and drops uids deleted from the follow
 * cache.
 */
package com.kwai.sogame.subbus.relation.follow;

import android.text.TextUtils;
import android.util.SparseArray;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.appbiz.storage.AppBizCache;
import com.kwai.chat.components.appbiz.storage.AppPrefs;
import com.kwai.chat.components.appbiz.storage.CacheEntry;
import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.chat.components.core.event.EventBus2;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mydao.event.DaoChangeEvent;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.chat.components.mysingleton.annotation.MySingletonAutoRegisterEventBus;
import com.kwai.chat.components.utils.DigestUtils2;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.follow.data.FriendFansList;
import com.kwai.sogame.subbus.relation.follow.data.FriendIdolList;
import com.kwai.sogame.subbus.relation.follow.event.FollowGroupsEvent;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.subbus.relation.profile.data.ProfileCore;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.db.ProfileRecord;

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

@MySingleton
public class FollowManager {

    /**
     * Written from background executor tasks and from the event-posting thread, and read by the
     * public getters, hence the concurrent map.
     */
    private final ConcurrentMap<Long, ProfileCore> profileCache;
    /**
     * The server offset from the last applied reply. 0 means no list is held, and handleIdolList
     * treats a reply to offset 0 as the full list. It is persisted under
     * pref_key_follow_sync_offset.
     */
    private long syncOffset;


    /**
     * Starts with an empty map and offset 0; loadFromCache restores both from storage.
     */
    @MySingletonAutoRegisterEventBus
    public FollowManager() {
        profileCache = new ConcurrentHashMap<>(32);
        syncOffset = 0;
    }


    public void loadFromCache() {
        BackgroundExecutor.executeSerial(() -> {
            // A missing or unparsable pref yields 0, so the next sync requests the full list.
            syncOffset = NumberUtils.parseLong(AppPrefs.getString("pref_key_follow_sync_offset", null), 0L);
            profileCache.clear();
            long[] ids = FollowApi.getFollowIds();
            // Ids are null when the cache is empty; otherwise the profiles are read from the
            // database, put into the map, and posted as group 1.
            if (ids != null) {
                // 这里会触发通知更新
                addProfileCores(ProfileBiz.getProfileCores(ids));
            }
        });
    }

    /**
     * Updates both the field and the pref so that a later loadFromCache resumes from the same
     * offset.
     */
    private void saveSyncOffset(long offset) {
        syncOffset = offset;
        AppPrefs.putString("pref_key_follow_sync_offset", String.valueOf(offset));
    }

    public void syncFromServer() {
        // Runs without waiting. A failed request is ignored and the offset is left unchanged, so
        // the next call asks for the same changes again.
        BackgroundExecutor.execute(() -> {
            ParseResult<FriendIdolList> result = FollowApi.getIdols(syncOffset);
            if (result != null && result.isSuccess()) {
                handleIdolList(result.getParsed());
            }
        });
    }

    /**
     * Blocks the calling thread on the network call and returns the result even on failure so that
     * the caller can inspect it.
     */
    public ParseResult<FriendIdolList> fetchFromServer() {
        ParseResult<FriendIdolList> result = FollowApi.getIdols(syncOffset);
        if (result != null && result.isSuccess()) {
            handleIdolList(result.getParsed());
        }
        return result;
    }

    private void handleIdolList(FriendIdolList idolList) {
        if (idolList == null) {
            return;
        }
        byte[] md5 = idolList.getMd5();
        long offset = idolList.getSyncOffset();
        // 分组：0 为取消关注的 uid，1 为新增关注的 uid
        SparseArray<List<Long>> groups = new SparseArray<>();
        // Only non-empty lists are added to groups, so a reply with no changes still posts an
        // event, but with an empty SparseArray.
        if (idolList.getDelIdolUids() != null && !idolList.getDelIdolUids().isEmpty()) {
            groups.put(0, idolList.getDelIdolUids());
        }
        if (idolList.getNewIdolUids() != null && !idolList.getNewIdolUids().isEmpty()) {
            groups.put(1, idolList.getNewIdolUids());
        }
        // On the first pull, the map is emptied before the list is applied, so memory holds only
        // what the server returned.
        if (syncOffset == 0) {
            // 首次拉取
            FollowApi.setFollowCacheFlag(false);
            profileCache.clear();
            applyFollowChanges(idolList.getNewIdolUids(), idolList.getDelIdolUids());
            saveSyncOffset(offset);
            EventBus2.post(new FollowGroupsEvent(groups));
        } else if (md5 == null || md5.length == 0) {
            // With no digest to check, the delta is applied as received.
            Logger.d("follow md5 is empty");
            // 增量拉取md5为空时
            applyFollowChanges(idolList.getNewIdolUids(), idolList.getDelIdolUids());
            saveSyncOffset(offset);
            EventBus2.post(new FollowGroupsEvent(groups));
        } else if (checkMd5(md5, idolList.getDelIdolUids(), idolList.getNewIdolUids())) {
            // 增量拉取md5校验
            applyFollowChanges(idolList.getNewIdolUids(), idolList.getDelIdolUids());
            // The digest matched the cached ids after the delta, so the new offset can be trusted.
            saveSyncOffset(offset);
            EventBus2.post(new FollowGroupsEvent(groups));
        } else {
            // 增量拉取md5校验失败，全量拉取重新计算
            Logger.d("checkFollowMd5 fail");
            // Resetting to 0 first makes the nested fetch ask for the full list, and its reply
            // takes the first branch, so this branch cannot be reached again from that call.
            saveSyncOffset(0);
            fetchFromServer();
        }
    }

    /**
     * 更新内存缓存、资料库和本地关注列表
     */
    private void applyFollowChanges(List<Long> newIds, List<Long> delIds) {
        // The map is updated without notifying, because handleIdolList posts one combined event
        // afterwards. Doing this before saveProfiles means a profile DaoChangeEvent for these uids
        // already finds them in the map.
        List<UserProfile> newProfile = ProfileBiz.fetchProfileDetails(newIds);
        addProfiles(newProfile, false);
        removeProfiles(delIds, false);

        ProfileBiz.saveProfiles(newProfile);

        // The follow cache is updated last, so checkMd5 on the next incremental sync compares
        // against the ids after this delta.
        FollowApi.saveFollowIds(newIds);
        FollowApi.removeFollowIds(delIds);
    }

    /**
     * Always notifies, posting every given uid as group 1, whether it was already cached or is
     * new.
     */
    public void addProfileCores(List<ProfileCore> cores) {
        if (cores == null || cores.isEmpty()) {
            return;
        }
        SparseArray<List<Long>> groups = new SparseArray<>();
        List<Long> toShowIds = new ArrayList<>(cores.size());
        for (ProfileCore c : cores) {
            profileCache.put(c.getUid(), c);
            toShowIds.add(c.getUid());
        }
        groups.put(1, toShowIds);
        EventBus2.post(new FollowGroupsEvent(groups));
    }

    /**
     * Null entries are skipped. Only the core of each profile is kept, keyed by its core uid.
     */
    public void addProfiles(List<UserProfile> newProfile, boolean notify) {
        if (newProfile == null || newProfile.isEmpty()) {
            return;
        }
        List<Long> toShowIds = new ArrayList<>(newProfile.size());
        for (UserProfile u : newProfile) {
            if (u != null) {
                profileCache.put(u.getCoreUid(), u.getCoreProfile().getCore());
                toShowIds.add(u.getCoreUid());
            }
        }
        if (notify) {
            SparseArray<List<Long>> groups = new SparseArray<>();
            groups.put(1, toShowIds);
            EventBus2.post(new FollowGroupsEvent(groups));
        }
    }

    /**
     * When notifying, the caller's own list is posted as group 0.
     */
    public void removeProfiles(List<Long> delIds, boolean notify) {
        if (delIds == null || delIds.isEmpty()) {
            return;
        }
        for (long id : delIds) {
            profileCache.remove(id);
        }
        if (notify) {
            SparseArray<List<Long>> groups = new SparseArray<>();
            groups.put(0, delIds);
            EventBus2.post(new FollowGroupsEvent(groups));
        }
    }

    /**
     * Check follow list md5.
     *
     * @param md5    serve md5 to check
     * @param delIds uids to delete
     * @param newIds new uids
     * @return true if passed
     */
    private boolean checkMd5(byte[] md5, List<Long> delIds, List<Long> newIds) {
        // Applies the delta to the cached ids and compares the md5 of the result with the server
        // digest. For example, with cached {5, 3}, deleted [3] and new [7], the set becomes {5,
        // 7}, which is joined as "5,7" and hashed.
        HashSet<Long> set = FollowApi.getFollowIdSet();
        List<Long> list = new ArrayList<>();
        if (!set.isEmpty() && delIds != null && !delIds.isEmpty()) {
            for (long id : delIds) {
                set.remove(id);
            }
        }
        if (newIds != null && !newIds.isEmpty()) {
            for (long id : newIds) {
                set.add(id);
            }
        }
        if (!set.isEmpty()) {
            list.addAll(set);
        }
        // Sorting ascending makes the joined string independent of HashSet iteration order.
        Collections.sort(list);
        String str = TextUtils.join(",", list);
        return Arrays.equals(md5, DigestUtils2.md5(str));
    }

    /**
     * 这个方法会返回一个新的列表，不含显示名为空的资料
     */
    public List<UserProfile> buildProfileList() {
        // Returns null, not an empty list, when nothing is cached.
        if (profileCache == null || profileCache.isEmpty()) {
            return null;
        }
        // 构造可排序的数据
        List<UserProfile> sortProfileList = new ArrayList<>(profileCache.size());
        for (Map.Entry<Long, ProfileCore> entry : profileCache.entrySet()) {
            UserProfile toSort = new UserProfile();
            ProfileCore pc = entry.getValue();
            toSort.getCoreProfile().setCore(pc);
            String name = com.b.b.a.c.a(RelationUtils.getShowName(pc), "");
            // Entries whose show name is empty are dropped, so the list can be shorter than the
            // map, or even empty.
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            // namePinyin holds the upper-cased name, so "abc" is stored as "ABC".
            toSort.setNamePinyin(name.toUpperCase());
            sortProfileList.add(toSort);
        }
        return sortProfileList;
    }


    /**
     * Returns a snapshot list that later map changes do not affect; it is null when empty, and its
     * order follows the map's unspecified iteration order.
     */
    public List<Long> getCachedUids() {
        if (profileCache == null || profileCache.isEmpty()) {
            return null;
        }
        List<Long> copy = new ArrayList<>(profileCache.size());
        for (long key : profileCache.keySet()) {
            copy.add(key);
        }
        return copy;
    }


    public boolean containsProfile(long uid) {
        return profileCache.containsKey(uid);
    }


    public ProfileCore getProfileCore(long uid) {
        return profileCache.get(uid);
    }


    public ParseResult follow(int networkTag, long uid, int source, String discussionTribeId) {
        // Phone, phone-book and round fields are passed as null and 0, so FollowApi leaves them
        // out of the request.
        return followInternal(networkTag, uid, source, discussionTribeId, null, null, null, 0);
    }

    private ParseResult followInternal(int networkTag, long uid, int source, String discussionTribeId, String mobile, String passage, String alias, long roundId) {
        ParseResult result = FollowApi.follow(networkTag, uid, source, discussionTribeId, mobile, passage, alias, roundId);
        // On success, the extra becomes the Integer finalRelation that FollowRelationEnum reads;
        // failed results are returned untouched.
        if (result != null && result.isSuccess()) {
            if (result.getExtra() instanceof ImGameFriend.FriendFollowResponse) {
                result.setExtra(Integer.valueOf(((ImGameFriend.FriendFollowResponse) result.getExtra()).finalRelation));
            }
        }
        return result;
    }


    public void followWithToast(int networkTag, long uid, int source, String discussionTribeId) {
        // Runs on a background executor because followInternal blocks on the network.
        BackgroundExecutor.execute(() -> {
            ParseResult result = FollowManager.this.followInternal(networkTag, uid,
                    source, discussionTribeId, null, null, null, 0);

            if (result != null && result.isSuccess()) {
                // Relation 1 shows the became-friends toast; any other successful relation shows
                // the plain follow-success toast.
                if (FollowRelationEnum.isFriend((Integer) result.getExtra())) {
                    SoGameUtils.showToast(R.string.follow_be_friend);
                } else {
                    SoGameUtils.showToast(R.string.follow_suc);
                }
            }
        });
    }


    public ParseResult cancelFollow(int networkTag, long uid) {
        // Passes through without touching the map; removal from the map happens through the next
        // sync or a follow cache deletion.
        return FollowApi.cancelFollow(networkTag, uid);
    }


    public ParseResult<FriendFansList> getFans(boolean networkTag, String offset) {
        return FollowApi.getFans(networkTag, offset);
    }


    public ParseResult isFans(long uid) {
        // On success, the extra becomes a Boolean taken from the response's isFans field.
        ParseResult result = FollowApi.isFans(uid);
        if (result != null && result.isSuccess()) {
            if (result.getExtra() instanceof ImGameFriend.FriendIsFansResponse) {
                result.setExtra(Boolean.valueOf(((ImGameFriend.FriendIsFansResponse) result.getExtra()).isFans));
            }
        }
        return result;
    }


    public ParseResult deleteFan(int networkTag, long uid) {
        return FollowApi.deleteFan(networkTag, uid);
    }


    /**
     * POSTING mode runs this on whichever thread posted the DAO event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DaoChangeEvent event) {
        // Only uids already in the map are refreshed, so saving the profile of a user who is not
        // followed does not add them.
        if (ProfileBiz.isProfileEvent(event)) {
            List<ProfileRecord> profileRecordMaybeNulls = new ArrayList<>();
            // Inserted and updated records are merged, and deleted profile records are ignored.
            if (event.getInserted() != null) {
                profileRecordMaybeNulls.addAll((List) event.getInserted());
            }
            if (event.getUpdated() != null) {
                profileRecordMaybeNulls.addAll((List) event.getUpdated());
            }
            if (profileRecordMaybeNulls.isEmpty()) {
                return;
            }
            List<ProfileCore> toAdd = new ArrayList<>();
            for (ProfileRecord p : profileRecordMaybeNulls) {
                if (p != null && containsProfile(p.getUserId())) {
                    toAdd.add(p.getCore());
                }
            }
            if (!toAdd.isEmpty()) {
                addProfileCores(toAdd);
            }
        } else if (AppBizCache.isCacheEvent(event)) {
            if (event.getDeleted() != null) {
                List<CacheEntry> entries = (List<CacheEntry>) event.getDeleted();
                // The type of the whole deleted batch is judged by its first entry; only type 31
                // batches affect the map.
                if (entries != null && !entries.isEmpty() && entries.get(0).getType() == 31) {
                    List<Long> toDel = new ArrayList<>();
                    for (CacheEntry entry : entries) {
                        // Keys that fail to parse become 0 and are skipped together with any
                        // non-positive uid.
                        long uid = NumberUtils.parseLong(entry.getKey(), 0L);
                        if (uid > 0) {
                            toDel.add(uid);
                        }
                    }
                    if (!toDel.isEmpty()) {
                        removeProfiles(toDel, true);
                    }
                }
            }
            if (event.getDeleted() != null) {
                List<CacheEntry> entries = (List<CacheEntry>) event.getDeleted();
                if (entries != null && !entries.isEmpty() && entries.get(0).getType() == 31) {
                    List<Long> toDel = new ArrayList<>();
                    for (CacheEntry entry : entries) {
                        long uid = NumberUtils.parseLong(entry.getKey(), 0L);
                        if (uid > 0) {
                            toDel.add(uid);
                        }
                    }
                    if (!toDel.isEmpty()) {
                        removeProfiles(toDel, true);
                    }
                }
            }
        }
    }
}
