/*
 * Looks up user ProfileCore objects for the whole process through a series of sources:
 * RelationUtils.findProfileCore first, then a 300-entry LruCache, then locally stored profiles no
 * more than a day old, then a batched network fetch. loadProfiles runs the slower sources on a
 * pool thread through ProfileLoadSource, ProfileLoadFunction and ProfileLoadConsumer, which share
 * one id list and one result array, and it posts a tagged ProfileCacheEvent. getProfilesSync runs
 * the same sources inline and returns the array. pendingIds marks ids that some load is fetching,
 * so an overlapping request reads them from the cache instead of fetching them again.
 */
package com.kwai.sogame.combus.relation;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.util.LruCache;
import android.util.LongSparseArray;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.RemarkChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileManager {
    /**
     * Package-private so ProfileLoadConsumer can read it; beyond 300 entries the least recently
     * used one is evicted.
     */
    LruCache<Long, ProfileCore> profileCache = new LruCache<>(300);
    /**
     * Ids currently being loaded; every access synchronizes on this set because loads run on
     * several threads.
     */
    final Set<Long> pendingIds = new HashSet<>();

    private static volatile ProfileManager instance;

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
     * Registering here lets the onEvent methods below receive events from the first getInstance
     * call on.
     */
    private ProfileManager() {
        EventBusUtils.register(this);
    }

    public ProfileCore getProfile(long uuid) {
        return profileCache.get(uuid);
    }

    /**
     * Checks only the LRU cache, not RelationUtils: for ids [1,2,3] with only 2 cached, it returns
     * [1,3]. Null input gives null.
     */
    public List<Long> getUncachedIds(List<Long> ids) {
        if (ids == null) {
            return null;
        }
        List<Long> restList = new ArrayList<>(ids.size());

        for (int i = 0; i < ids.size(); ++i) {
            long uid = ids.get(i);
            ProfileCore pf = profileCache.get(uid);
            if (pf == null) {
                restList.add(uid);
            }
        }
        return restList;
    }

    @SuppressLint("CheckResult")
    public void loadProfiles(List<Long> ids, String tag) {
        if (ids == null || ids.size() == 0) {
            return;
        }

        final LongSparseArray<ProfileCore> userProfiles = new LongSparseArray<>(ids.size()); // 保存要返回的数据
        List<Long> resList = fillFromCache(ids, userProfiles);

        if (resList.size() == 0) { // 都加载到了内存中
            EventBusUtils.post(new ProfileCacheEvent(userProfiles, tag));
            return;
        }

        // The same resList and userProfiles instances go to all three steps. Each step sees what
        // the earlier one removed from resList or added to userProfiles.
        Observable.create(new ProfileLoadSource(this, resList, userProfiles))
                .subscribeOn(RxSchedulers.shortPool())
                .map(new ProfileLoadFunction(this, resList, userProfiles))
                .subscribe(new ProfileLoadConsumer(this, userProfiles, resList, tag));

    }

    @WorkerThread
    public LongSparseArray<ProfileCore> getProfilesSync(List<Long> ids) {
        // Refuses the main thread because the disk and network loads below block.
        Preconditions.checkState(Looper.myLooper() != Looper.getMainLooper(), "You should never call this method in main thread.");

        if (ids == null || ids.size() == 0) {
            return null;
        }

        LongSparseArray<ProfileCore> userProfiles = new LongSparseArray<>(ids.size());
        List<Long> resList = fillFromCache(ids, userProfiles);

        if (resList.size() == 0) {
            return userProfiles;
        }

        // Ids another load is already fetching are moved out of resList and only read back from
        // the cache at the end.
        List<Long> pendingList = takePendingIds(resList);
        synchronized (pendingIds) {
            pendingIds.addAll(resList);
        }

        loadFromDisk(userProfiles, resList);

        if (resList.size() != 0) {
            loadFromNetwork(userProfiles, resList);
        }
        // Each of these entries holds whatever the cache has for that id right now, or null if the
        // other load has not stored it yet.
        for (Long uuid : pendingList) {
            userProfiles.put(uuid, profileCache.get(uuid));
        }
        // applyProfiles removed every id it found, so anything left came from no source and is
        // stored as null to show it was requested.
        if (resList.size() != 0) {
            Logger.e("ProfileManager", "restList is not empty");
            for (Long uid : resList) {
                userProfiles.put(uid, null);
            }
        }

        return userProfiles;
    }

    /**
     * Changes resList in place: for resList [1,2,3] and pendingIds {2}, resList becomes [1,3] and
     * [2] is returned. The caller's list must support Iterator.remove.
     */
    final List<Long> takePendingIds(List<Long> resList) {
        List<Long> pendingList = new ArrayList<>();
        Iterator<Long> iterator = resList.iterator();

        synchronized (pendingIds) {
            while (iterator.hasNext()) {
                long uuid = iterator.next();
                if (pendingIds.contains(uuid)) {
                    iterator.remove();
                    pendingList.add(uuid);
                }
            }
        }

        return pendingList;
    }

    /**
     * Stored profiles that pass the one-day check on their version are applied like network
     * results. Applying them removes their ids from resList, so only the rest go to the network. A
     * null list from storage applies nothing.
     */
    void loadFromDisk(LongSparseArray<ProfileCore> userProfiles, List<Long> resList) {
        List<UserProfile> diskList = RelationUtils.getLocalProfileDataList(resList);
        if (diskList != null) {
            Iterator<UserProfile> iterator = diskList.iterator();
            while (iterator.hasNext()) {
                UserProfile userProfile = iterator.next();
                // drop invalid entries and those older than one day
                if (userProfile == null || !userProfile.hasUid() ||
                        System.currentTimeMillis() - userProfile.getVersion() > 86400000L) {
                    iterator.remove();
                }
            }
        }
        applyProfiles(diskList, userProfiles, resList);
    }

    /**
     * Makes a blocking call into the ProfileManager of the relation.profile package. Afterwards
     * every requested id is released from pendingIds, whether the network returned it or not, so a
     * later request can try again.
     */
    final void loadFromNetwork(LongSparseArray<ProfileCore> userProfiles, List<Long> needFetchList) {
        List<UserProfile> profileList = com.kwai.sogame.combus.relation.profile.ProfileManager.getInstance().fetchProfilesBatched(needFetchList);

        applyProfiles(profileList, userProfiles, needFetchList);
        // needFetchList now holds only the ids the network did not return; applyProfiles removed
        // the others and already cleared their pending marks.
        clearPending(needFetchList);
    }

    private void clearPending(List<Long> needFetchList) {
        for (Long uuid : needFetchList) {
            if (uuid != null) {
                synchronized (pendingIds) {
                    pendingIds.remove(uuid);
                }
            }
        }
    }

    /**
     * Writes each profile with a uid into the result array and the LRU cache, releases its pending
     * mark and removes its id from resList; null entries and entries without a uid are skipped.
     */
    private void applyProfiles(List<UserProfile> profileList, LongSparseArray<ProfileCore> userProfiles, List<Long> resList) {
        if (profileList == null) {
            return;
        }
        for (UserProfile userProfile : profileList) {
            if (userProfile != null && userProfile.hasUid()) {
                userProfiles.put(userProfile.getUid(), userProfile.getProfileCore());

                profileCache.put(userProfile.getUid(), userProfile.getProfileCore());

                synchronized (pendingIds) {
                    pendingIds.remove(userProfile.getUid());
                }

                // Boxing to Long selects List.remove(Object), so the id is removed by value rather
                // than used as an index.
                resList.remove(Long.valueOf(userProfile.getUid()));
            }
        }
    }


    /**
     * Copies every id that can be answered without I/O into userProfiles, and returns the rest in
     * request order as a new mutable list. A hit from RelationUtils also overwrites the LRU entry,
     * so it wins over an older cached copy.
     */
    private List<Long> fillFromCache(@NonNull List<Long> ids, @NonNull LongSparseArray<ProfileCore> userProfiles) {
        List<Long> resList = new ArrayList<>();

        for (Long uuid : ids) {

            ProfileCore p = RelationUtils.findProfileCore(uuid, false, false);
            if (p != null) {
                userProfiles.put(p.getUid(), p);

                profileCache.put(p.getUid(), p);
                continue;
            }

            ProfileCore pf = profileCache.get(uuid);
            if (pf != null) {
                userProfiles.put(pf.getUid(), pf);
            } else {
                resList.add(uuid);
            }
        }

        return resList;
    }

    /**
     * POSTING runs this on the poster's thread. Only a profile already in the cache gets the new
     * remark.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RemarkChangeEvent event) {
        ProfileCore profile = getProfile(event.getUserId());
        if (profile != null) {
            profile.setRemark(event.getRemark());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FriendChangeEvent event) {
        if (event != null && event.getChangedIdMap() != null) {
            // Reads only the id list stored under key 1 of the change map, and evicts those users
            // so their next lookup loads them again.
            List<Long> userIdList = (List) event.getChangedIdMap().get(1);
            if (userIdList != null && userIdList.size() > 0) {
                for (Long uid : userIdList) {
                    profileCache.remove(uid);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MyProfileChangeEvent event) {
        if (event != null) {
            // Evicts the signed-in user's entry so the next lookup loads the changed profile.
            profileCache.remove(AccountManager.getInstance().getUserId());
        }
    }
}
