/*
 * Last step of ProfileManager.loadProfiles. No observeOn is applied, so it runs on the pool thread
 * that did the loading, and it finishes the shared result array before posting it. Ids another
 * load already had in flight are read from the LRU cache at this point. Ids still left in the
 * shared request list were found neither on disk nor on the network, so they become null entries.
 * The ProfileCacheEvent carries the caller's tag.
 */
package com.kwai.sogame.combus.relation;

import android.util.LongSparseArray;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.event.ProfileCacheEvent;

import java.util.List;

import io.reactivex.functions.Consumer;

class ProfileLoadConsumer implements Consumer {
    final ProfileManager manager;
    final LongSparseArray profiles;
    final List ids;
    final String tag;

    ProfileLoadConsumer(ProfileManager manager, LongSparseArray profiles, List ids, String tag) {
        this.manager = manager;
        this.profiles = profiles;
        this.ids = ids;
        this.tag = tag;
    }

    @Override
    public void accept(Object value) throws Exception {
        this.onProfilesLoaded((List) value);
    }

    public void onProfilesLoaded(List<Long> resList) throws Exception {
        // resList is the list ProfileLoadSource emitted, which holds only ids that were pending in
        // another load.
        for (Long uuid : resList) {
            ProfileCore pf = this.manager.profileCache.get(uuid);
            this.profiles.put(uuid, pf);
        }

        // ids is the same list the earlier steps shrank as profiles were found, so anything left
        // was returned by no source.
        if (this.ids.size() != 0) {
            Logger.e("ProfileManager", "restList is not empty");

            for (Long uid : (List<Long>) this.ids) {
                this.profiles.put(uid, null);
            }
        }

        EventBusUtils.post(new ProfileCacheEvent(this.profiles, this.tag));
    }
}
