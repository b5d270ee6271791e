/*
 * Event that carries a SparseArray mapping int keys to lists of uids. The constructor replaces the
 * default empty array with the argument, so passing null makes getIdMap return null.
 */
package com.kwai.sogame.subbus.relation.friend.event;

import android.util.SparseArray;

import com.kwai.chat.components.myannotation.MyKeep;

import java.util.List;

@MyKeep
public class FriendChangeEvent {
    private SparseArray<List<Long>> idMap = new SparseArray<>();

    public FriendChangeEvent(SparseArray<List<Long>> idMap) {
        this.idMap = idMap;
    }

    public SparseArray<List<Long>> getIdMap() {
        return idMap;
    }
}
