/*
 * The middle step of queryGiftsAsync. It asks the server, one id at a time, for ids that storage
 * could not resolve. This fills the shared map and shrinks the shared list; the emitted ids pass
 * through unchanged.
 */
package com.kwai.sogame.subbus.gift;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

class GiftRestMapper implements Function {
    final GiftManager manager;
    final List ids;
    final HashMap giftMap;

    GiftRestMapper(GiftManager manager, List ids, HashMap giftMap) {
        this.manager = manager;
        this.ids = ids;
        this.giftMap = giftMap;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return this.fetchRemainingIds((List) value);
    }

    public List<String> fetchRemainingIds(List<String> cachedIds) throws Exception {
        // An empty list means storage resolved everything, so no server requests and no forced
        // catalogue sync happen.
        if (this.ids.size() == 0) {
            return cachedIds;
        }
        manager.queryGiftsIndividually(this.giftMap, this.ids);
        return cachedIds;
    }
}
