/*
 * Runnable that merges a badge message's game ids into the manager's set, then rewrites the store
 * so it holds one record per id in the set.
 */
package com.kwai.sogame.subbus.game.skin.manager;

import com.kuaishou.im.game.nano.ImGameBadge;
import com.kwai.chat.components.appbiz.store.AppBizDataManager;
import com.kwai.chat.components.appbiz.store.AppBizRecord;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.Base64Utils;

import java.util.ArrayList;
import java.util.List;

class SaveBadgesTask implements Runnable {
    final GameSkinKvtManager owner;
    final ImGameBadge.SkinBadge badge;

    SaveBadgesTask(GameSkinKvtManager owner, ImGameBadge.SkinBadge badge) {
        this.owner = owner;
        this.badge = badge;
    }

    @Override
    public void run() {
        // Holding the set's lock across the merge, delete and save keeps RemoveBadgeTask from
        // removing an id between the rebuild and the write.
        synchronized (owner.badgeIds) {
            Logger.d("GameSkinKvtManager", "badge array=[" + Base64Utils.join(badge.gameId, ";") + "]");

            // badge.gameId must be non-null here. The set drops duplicates: with {a} stored and
            // ids [b, a], the set becomes {a, b} and two records are written.
            for (String gameId : badge.gameId) {
                owner.badgeIds.add(gameId);
            }
            Logger.d("GameSkinKvtManager", "badge set=[" + Base64Utils.join(owner.badgeIds, ";") + "]");

            List<AppBizRecord> records = new ArrayList<>();
            for (String key : owner.badgeIds) {
                // Only the key carries the id; the value is left empty.
                AppBizRecord appBizRecord = new AppBizRecord(key, "", 35);
                records.add(appBizRecord);
            }

            // replace all stored badge records with the current set
            AppBizDataManager.deleteRecordsByType(35, false);
            AppBizDataManager.saveRecords(records);
        }
    }
}
