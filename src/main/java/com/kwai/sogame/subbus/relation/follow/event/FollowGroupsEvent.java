package com.kwai.sogame.subbus.relation.follow.event;

import android.util.SparseArray;

import java.util.List;

/**
 * Posted after the follow list changed: key 0 holds the removed user ids, key 1 the added ones.
 */
public class FollowGroupsEvent {

    public final SparseArray<List<Long>> groups;

    public FollowGroupsEvent(SparseArray<List<Long>> groups) {
        this.groups = groups;
    }

    public SparseArray<List<Long>> getGroups() {
        return groups;
    }
}
