/*
 * Event carrying profile cores keyed by user ID, together with a unique key string given at
 * construction.
 */
package com.kwai.sogame.combus.relation.profile.event;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class ProfileCoreAsyncRequireCompleteEvent {

    public LongSparseArray<ProfileCore> array;
    public String uniqueKey;

    public ProfileCoreAsyncRequireCompleteEvent(LongSparseArray<ProfileCore> array, String uniqueKey) {
        this.array = array;
        this.uniqueKey = uniqueKey;
    }
}
