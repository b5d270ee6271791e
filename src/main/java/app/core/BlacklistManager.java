/*
 * Keeps an in-memory set of blocked user ids and keeps it in step with local storage and the
 * server through BlacklistApi, posting a BlacklistChangeEvent whenever the set changes. reload
 * rebuilds the set from locally stored ids. blockUser and unblockUser change the server first and
 * touch local state only on success. syncFromServer sends the saved sync offset and, when the
 * server reports a change, replaces everything stored locally. Add paths post event code 1 and
 * removal paths post code 0, each with the affected ids.
 */
package app.core;

import com.kuaishou.im.game.blacklist.nano.ImGameBlackList;
import com.kuaishou.im.nano.ImBasic;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.profile.ProfileCache;
import com.kwai.sogame.combus.relation.profile.ProfileService;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class BlacklistManager {

    /**
     * Only key presence matters, and every write stores Boolean.TRUE. The concurrent map lets
     * isBlacklisted read while syncAsync writes from a pool thread.
     */
    private final ConcurrentMap<Long, Boolean> blacklistMap;

    private volatile static BlacklistManager instance;

    /**
     * Keeps the field default of 0 until reload or applyResponse sets it, so a sync before either
     * sends offset 0.
     */
    private long syncOffset;

    static final String OFFSET_KEY = "blacklist_offset";

    /**
     * Double-checked locking; the volatile field keeps a second thread from seeing a half-built
     * instance.
     */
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
        blacklistMap = new ConcurrentHashMap<>(32);
    }

    private void loadSyncOffset() {
        // A missing preference is passed as null and falls back to 0L.
        syncOffset = SafeParser.parseLongOrDefault(Preferences.getString(OFFSET_KEY, null), 0L);
    }

    private void saveSyncOffset(long syncOffset) {
        // Updates the field and the stored copy together, so the next reload resumes from the same
        // offset.
        this.syncOffset = syncOffset;
        Preferences.putString(OFFSET_KEY, String.valueOf(syncOffset));
    }

    public void clearCache() {
        blacklistMap.clear();
    }

    public boolean isBlacklisted(long id) {
        // Reflects only the cache, so it returns false for every id until reload, a sync or an add
        // fills it.
        return blacklistMap.containsKey(id);
    }

    public void reload() {
        // Clearing comes before loading, so ids no longer stored locally do not survive a reload;
        // a null or empty id array leaves the set empty and posts no event.
        loadSyncOffset();
        clearCache();
        long[] ids = BlacklistApi.loadBlacklistIds();
        if (ids != null) {
            addIds(ids);
        }
    }

    /**
     * For {5, 7} both ids are put in the map and one event with code 1 and [5, 7] is posted; null
     * or empty input posts nothing.
     */
    public void addIds(long[] ids) {
        if (ids != null && ids.length > 0) {
            List<Long> changedIds = new ArrayList<>(ids.length);
            for (long id : ids) {
                blacklistMap.put(id, Boolean.TRUE);
                changedIds.add(id);
            }
            EventBusHelper.post3(new BlacklistChangeEvent(1, changedIds));
        }
    }

    public void addUserIds(List<Long> ids) {
        if (ids != null && !ids.isEmpty()) {
            for (long id : ids) {
                blacklistMap.put(id, Boolean.TRUE);
            }
            // The caller's list itself goes into the event.
            EventBusHelper.post3(new BlacklistChangeEvent(1, ids));
        }
    }

    public void addToBlacklist(long id) {
        blacklistMap.put(id, Boolean.TRUE);
        List<Long> ids = new ArrayList<>(1);
        ids.add(id);
        EventBusHelper.post3(new BlacklistChangeEvent(1, ids));
    }

    /**
     * Posts the code 0 event even when the id was not in the map.
     */
    public void removeFromBlacklist(final long id) {
        blacklistMap.remove(id);
        List<Long> ids = new ArrayList<>(1);
        ids.add(id);
        EventBusHelper.post3(new BlacklistChangeEvent(0, ids));
    }

    public void clearBlacklist() {
        // copy before clearing: keySet() is a live view of the map
        List<Long> ids = new ArrayList<>(blacklistMap.keySet());
        blacklistMap.clear();
        EventBusHelper.post3(new BlacklistChangeEvent(0, ids));
    }

    public List<UserProfile> getProfiles(boolean forceUpdate) {
        // Takes ids from local storage, not from blacklistMap, so the profiles can differ from
        // what isBlacklisted reports.
        long[] ids = BlacklistApi.loadBlacklistIds();
        return ProfileService.getProfiles(ids, forceUpdate);
    }

    /**
     * A null or failed result is returned as is and leaves local storage and the cache untouched.
     */
    public GenericResult blockUser(long uid) {
        GenericResult result = BlacklistApi.addBlacklistRemote(uid);
        if (result != null && result.isSuccess()) {
            BlacklistApi.saveBlacklistUser(uid);
            addToBlacklist(uid);
        }
        return result;
    }

    public GenericResult unblockUser(long uid) {
        GenericResult result = BlacklistApi.deleteBlacklistRemote(uid);
        if (result != null && result.isSuccess()) {
            BlacklistApi.clearBlacklistUser(uid);
            removeFromBlacklist(uid);
        }
        return result;
    }

    public void syncAsync() {
        Logger.info("syncBlacklistAsync");
        // Returns at once; the server call and any cache rewrite happen on a pool thread.
        ThreadPoolManager.executeLong(() -> syncFromServer());
    }

    public void syncFromServer() {
        GenericResult<ImGameBlackList.BlackListGetResponse> result = BlacklistApi.getBlacklistRemote(syncOffset);
        if (result != null && result.isSuccess()) {
            applyResponse(result.getData());
        }
    }

    /**
     * Example: changed is true with users 11 and 12 returns; stored ids are wiped, a code 0 event
     * lists the old ids, 11 and 12 are stored, their profiles are fetched, and a code 1 event
     * lists [11, 12].
     */
    private void applyResponse(ImGameBlackList.BlackListGetResponse resp) {
        if (resp != null) {
            if (resp.changed) {
                BlacklistApi.clearAllBlacklist();
                clearBlacklist();
                List<Long> uids = new ArrayList<>();
                if (resp.user != null) {
                    // A null user array still clears everything and ends with an empty list.
                    for (ImBasic.User user : resp.user) {
                        uids.add(user.uid);
                    }
                }
                BlacklistApi.saveBlacklistUsers(uids);
                ProfileCache.getInstance().fetchProfilesInBatches(uids);
                addUserIds(uids);
            }
            // Runs whether or not changed is set, so an unchanged reply still moves the offset
            // forward.
            saveSyncOffset(resp.syncCookie.syncOffset);
        }
    }
}
