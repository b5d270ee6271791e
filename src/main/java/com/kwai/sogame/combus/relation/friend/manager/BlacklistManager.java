/*
 * Holds blocked user ids in memory. sync() seeds them from BlacklistApi's stored uids, and a
 * server sync that reports a change replaces them wholesale. blockUser and unblockUser update the
 * stored uids and the memory set only after the server succeeds. Every add or remove posts a
 * BlacklistChangeEvent, with type 1 for added uids and 0 for removed ones.
 */
package com.kwai.sogame.combus.relation.friend.manager;

import com.kuaishou.im.game.blacklist.nano.ImGameBlackList;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.friend.api.BlacklistApi;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class BlacklistManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile BlacklistManager instance = null;

    public static BlacklistManager getInstance() {
        if (instance == null) {
            synchronized (BlacklistManager.class) {
                if (instance == null) {
                    instance = new BlacklistManager();
                }
            }
        }
        return instance;
    }

    private BlacklistManager() {
    }

    //================================   Cache （内存中缓存黑名单UID）  ================================/

    private final ConcurrentMap<Long, Boolean> blacklistCache = new ConcurrentHashMap<>(32);

    /**
     * 清空缓存
     */
    public void clearCache() {
        // Posts no event, unlike removeAllBlacklist.
        blacklistCache.clear();
    }

    /**
     * uid 是否在黑名单内
     */
    public boolean isBlacklisted(long uid) {
        return blacklistCache.containsKey(uid);
    }

    /**
     * 初始化
     */
    public void sync() {
        // The offset is loaded first so a following syncBlacklist resumes from the saved position.
        // The set is emptied before the refill so uids that are no longer stored do not linger.
        loadSyncOffset();
        clearCache();
        long[] uids = BlacklistApi.getCachedUids();
        if (uids != null) {
            addBlacklistIds(uids);
        }
    }

    /**
     * 添加黑名单
     */
    public void addBlacklistIds(long[] uids) {
        // Null or empty input is ignored and posts no event. A duplicate uid overwrites the same
        // key but is listed twice in the event.
        if (uids != null && uids.length > 0) {
            List<Long> addedUids = new ArrayList(uids.length);
            for (long uid : uids) {
                blacklistCache.put(uid, true);
                addedUids.add(uid);
            }
            EventBusUtils.post(new BlacklistChangeEvent(1, addedUids));
        }
    }

    /**
     * 添加黑名单
     */
    public void addBlacklistList(List<Long> uids) {
        if (uids != null && !uids.isEmpty()) {
            for (Long uid : uids) {
                blacklistCache.put(uid, true);
            }
            EventBusUtils.post(new BlacklistChangeEvent(1, uids));
        }
    }

    /**
     * 添加一个黑名单
     */
    public void addBlacklist(long uid) {
        // Posts the event even when the uid was already blocked.
        blacklistCache.put(uid, true);
        List<Long> uids = new ArrayList<>(1);
        uids.add(uid);
        EventBusUtils.post(new BlacklistChangeEvent(1, uids));
    }

    /**
     * 移除一个黑名单
     */
    public void removeBlacklist(long uid) {
        blacklistCache.remove(uid);
        List<Long> uids = new ArrayList<>(1);
        uids.add(uid);
        EventBusUtils.post(new BlacklistChangeEvent(0, uids));
    }

    /**
     * 清空黑名单
     */
    public void removeAllBlacklist() {
        Set<Long> blackSet = blacklistCache.keySet();
        // keySet is a live view, so copy it before clearing
        List<Long> removedUids = new ArrayList<>(blackSet);
        blacklistCache.clear();
        // An already empty set still posts a removal event with an empty list.
        EventBusUtils.post(new BlacklistChangeEvent(0, removedUids));
    }

    //================================   Profiles （黑名单列表用户profile）  ================================/

    /**
     * 获取黑名单列表
     */
    public List<UserProfile> getBlacklistProfiles(boolean shoudClearn) {
        // Reads the stored uids, not the memory set, so this still returns the stored list after
        // clearCache. shoudClearn is passed through unchanged.
        long[] uids = BlacklistApi.getCachedUids();
        return ProfileBiz.getProfileInfos(uids, shoudClearn);
    }

    /**
     * 拉到黑名单里
     */
    public PacketResult blockUser(long uid) {
        // Runs the request on the caller's thread. The result, which may be null, is returned
        // unchanged so the caller can show the outcome.
        PacketResult result = BlacklistApi.blacklistAdd(uid);
        if (result != null && result.isSuccess()) {
            BlacklistApi.addUid(uid);
            addBlacklist(uid);
        }
        return result;
    }

    /**
     * 从黑名单里移出
     */
    public PacketResult unblockUser(long uid) {
        PacketResult result = BlacklistApi.blacklistDelete(uid);
        if (result != null && result.isSuccess()) {
            BlacklistApi.removeUid(uid);
            removeBlacklist(uid);
        }
        return result;
    }

    //================================   Sync （黑名单列表用户同步黑名单offset）  ================================/

    private long syncOffset;

    private void loadSyncOffset() {
        syncOffset = NumberUtils.parseLong(AppConfigStore.getString("blacklist_offset", null), 0);
    }

    private void saveSyncOffset(long offset) {
        // The field and the stored value are updated together, so the next sync in this run and
        // after a restart use the same offset.
        syncOffset = offset;
        AppConfigStore.putString("blacklist_offset", String.valueOf(offset));
    }

    public void syncBlacklistAsync() {
        Logger.log("syncBlacklistAsync");
        ThreadPools.executeLong(() -> syncBlacklist());
    }

    /**
     * 同步黑名单
     */
    public void syncBlacklist() {
        PacketResult<ImGameBlackList.BlackListGetResponse> result = BlacklistApi.getBlacklist(syncOffset);

        // On failure the offset is kept, so the next call asks for the same changes again.
        if (result == null || !result.isSuccess()) {
            return;
        }

        handleBlacklistResponse(result.getData());
    }

    private void handleBlacklistResponse(ImGameBlackList.BlackListGetResponse response) {
        if (response == null) {
            return;
        }

        // An unchanged response only advances the offset. A changed one replaces everything: with
        // old {5, 7} and new users {7, 9}, a removal event for [5, 7] is posted, then an add event
        // for [7, 9].
        if (response.changed) {
            // 清除缓存
            BlacklistApi.clearCache();
            // 清空黑名单缓存
            removeAllBlacklist();
            //添加数据
            List<Long> uids = new ArrayList<>();
            if (response.user != null) {
                for (ImBasic.User u : response.user) {
                    uids.add(u.uid);
                }
            }
            // The stored uids are written first, then profiles for the new uids are fetched, and
            // only then is the add event posted.
            BlacklistApi.addUids(uids);
            ProfileManager.getInstance().fetchProfilesBatched(uids);
            addBlacklistList(uids);
        }
        saveSyncOffset(response.syncCookie.syncOffset);
    }
}
