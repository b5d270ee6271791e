/*
 * Carries a batch of ProfileCore values keyed by long, plus a tag string, in public fields set
 * once by the constructor.
 */
package com.kwai.sogame.combus.relation.profile.event;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class ProfileBatchEvent {

    public LongSparseArray<ProfileCore> profiles;
    public String tag;

    public ProfileBatchEvent(LongSparseArray<ProfileCore> profiles, String tag) {
        this.profiles = profiles;
        this.tag = tag;
    }
}
