/*
 * Carries changed fight stats in a LongSparseArray keyed by long values, passed by reference
 * rather than copied.
 */
package com.kwai.sogame.combus.event;

import android.util.LongSparseArray;

import com.kwai.sogame.subbus.game.data.UserFightStat;

public class UserFightStatChangeEvent {
    public LongSparseArray<UserFightStat> targets;

    public UserFightStatChangeEvent(LongSparseArray<UserFightStat> targets) {
        this.targets = targets;
    }
}
