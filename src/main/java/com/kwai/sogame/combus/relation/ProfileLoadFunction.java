/*
 * Middle step of ProfileManager.loadProfiles. If ids still holds entries after the disk load, it
 * fetches them from the network into the shared result array, blocking the pool thread. It then
 * passes the emitted pending-id list through unchanged.
 */
package com.kwai.sogame.combus.relation;

import android.util.LongSparseArray;

import java.util.List;

import io.reactivex.functions.Function;

class ProfileLoadFunction implements Function {
    final ProfileManager manager;
    final List ids;
    final LongSparseArray profiles;

    ProfileLoadFunction(ProfileManager manager, List ids, LongSparseArray profiles) {
        this.manager = manager;
        this.ids = ids;
        this.profiles = profiles;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return this.fetchMissing((List) value);
    }

    public List<Long> fetchMissing(List<Long> resList) throws Exception {
        // An empty list means disk storage covered everything, so no request is made.
        if (this.ids.size() == 0) {
            return resList;
        } else {
            this.manager.loadFromNetwork(this.profiles, this.ids);
            return resList;
        }
    }
}
