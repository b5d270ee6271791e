/*
 * Event pairing a LongSparseArray of ProfileCore objects with the cache key they belong to; both
 * are stored as given.
 */
package com.kwai.sogame.combus.relation.profile.event;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class ProfileCacheEvent {
    public LongSparseArray<ProfileCore> profileCores;
    public String cacheKey;

    public ProfileCacheEvent(LongSparseArray<ProfileCore> cores, String cacheKey) {
        this.profileCores = cores;
        this.cacheKey = cacheKey;
    }
}
