/*
 * Lazily created singleton that keeps the set of skin badge ids in memory and mirrors it into
 * stored records of one type. loadBadges adds the stored keys to the set. saveBadge and
 * removeBadge queue tasks on a short-task pool, and those tasks change the set and the store while
 * holding the set's lock.
 */
package com.kwai.sogame.subbus.game.skin.manager;

import com.kuaishou.im.game.nano.ImGameBadge;
import com.kwai.chat.components.appbiz.store.AppBizDataManager;
import com.kwai.chat.components.appbiz.store.AppBizRecord;
import com.kwai.chat.components.clogic.async.ThreadPools;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class GameSkinKvtManager {


    /**
     * Package-private so the tasks can reach it. A concurrent sorted set lets getBadgeIds callers
     * iterate while a task is changing it.
     */
    final Set<String> badgeIds = new ConcurrentSkipListSet<>();

    private GameSkinKvtManager() {
    }

    /**
     * Adds to the set without clearing it first, so calling it again only merges in the stored
     * keys.
     */
    public void loadBadges() {
        // 35: stored record type of skin badges
        List<AppBizRecord> records = AppBizDataManager.getRecordsByType(35);
        if (records != null) {
            for (AppBizRecord r : records) {
                badgeIds.add(r.getKey());
            }
        }
    }

    /**
     * volatile is what lets the double-checked lock in getInstance publish a fully built object.
     */
    private volatile static GameSkinKvtManager instance = null;

    public static GameSkinKvtManager getInstance() {
        if (instance == null) {
            synchronized (GameSkinKvtManager.class) {
                if (instance == null) {
                    instance = new GameSkinKvtManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns at once; the set and the store change later on a pool thread, so getBadgeIds may not
     * include the badge right after this call.
     */
    public void saveBadge(final ImGameBadge.SkinBadge badge) {
        if (badge == null) {
            return;
        }
        ThreadPools.executeShort(new SaveBadgesTask(this, badge));

    }


    public Set<String> getBadgeIds() {
        return badgeIds;
    }

    /**
     * The method lock only covers queuing the task; the removal itself runs later under the set's
     * lock.
     */
    public synchronized void removeBadge(final String badgeId) {
        ThreadPools.executeShort(new RemoveBadgeTask(this, badgeId));
    }

}
