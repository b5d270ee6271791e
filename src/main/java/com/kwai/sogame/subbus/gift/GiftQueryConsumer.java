/*
 * The last step of queryGiftsAsync. It takes the ids that another query was already resolving and
 * reads them from GiftManager's cache into the shared result map. It then sets every id still
 * unresolved to null, starts downloads for missing animations if asked, and posts the map as a
 * GiftSnapshot under the query key.
 */
package com.kwai.sogame.subbus.gift;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data2.GiftSnapshot;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

class GiftQueryConsumer implements Consumer {
    final GiftManager manager;
    final HashMap giftMap;
    final List restIds;
    final boolean download;
    final String queryKey;

    GiftQueryConsumer(GiftManager manager, HashMap giftMap, List restIds, boolean download, String queryKey) {
        this.manager = manager;
        this.giftMap = giftMap;
        this.restIds = restIds;
        this.download = download;
        this.queryKey = queryKey;
    }

    @Override
    public void accept(Object value) throws Exception {
        // The value is the list GiftQuerySource emitted, passed through unchanged by
        // GiftRestMapper.
        this.notifyQueryResult((List) value);
    }

    public void notifyQueryResult(List<String> cachedIds) throws Exception {
        for (String id : cachedIds) {
            GiftInfo gi = manager.giftCache.get(id);
            // Null if the other query had not cached the gift yet.
            this.giftMap.put(id, gi);
        }
        if (this.restIds.size() != 0) {
            Logger.e("GiftManager", "restList is not empty");
            for (String rest : (List<String>) this.restIds) {
                this.giftMap.put(rest, null);
            }
        }

        if (this.download) {
            manager.downloadMissingGifts(this.giftMap.values());
        }
        // No observeOn is applied to the pipeline, so this posts from the long-pool thread it runs
        // on.
        EventBusUtils.post(new GiftSnapshot(this.giftMap, this.queryKey));
    }
}
