/*
 * Runnable that drops one badge id from the manager's in-memory set and deletes its stored record
 * if one exists. It locks the same set as SaveBadgesTask, so a save's delete-and-rewrite of all
 * records never interleaves with a removal.
 */
package com.kwai.sogame.subbus.game.skin.manager;

import com.kwai.chat.components.appbiz.store.AppBizDataManager;
import com.kwai.chat.components.appbiz.store.AppBizRecord;

class RemoveBadgeTask implements Runnable {
    final GameSkinKvtManager owner;
    final String badgeId;

    RemoveBadgeTask(GameSkinKvtManager owner, String badgeId) {
        this.owner = owner;
        this.badgeId = badgeId;
    }

    @Override
    public void run() {
        synchronized (owner.badgeIds) {
            if (owner.badgeIds.contains(badgeId)) {

                owner.badgeIds.remove(badgeId);
            }

            AppBizRecord record = AppBizDataManager.getRecord(35, badgeId);
            if (record != null) {
                AppBizDataManager.deleteRecord(35, badgeId);
            }
        }

    }
}
