/*
 * Wraps a SparseArray of id lists keyed by int as an event payload. FollowPresenter removes the
 * ids listed under key 1 from its fan view, and FollowListPresenter reloads its whole list on any
 * non-null holder, whatever the map holds.
 */
package com.kwai.sogame.combus.relation.follow.holder;

import android.util.SparseArray;

import java.util.List;

public class FollowMapHolder {
    private SparseArray<List<Long>> map = new SparseArray<>();

    public FollowMapHolder(SparseArray<List<Long>> map) {
        this.map = map;
    }

    public SparseArray<List<Long>> getMap() {
        return map;
    }
}
