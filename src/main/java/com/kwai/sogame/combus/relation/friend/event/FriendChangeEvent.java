/*
 * Event that carries friend changes grouped by change type: each SparseArray key is a type
 * constant and maps to the list of ids that changed that way.
 */
package com.kwai.sogame.combus.relation.friend.event;

import android.support.annotation.Keep;
import android.util.SparseArray;

import java.util.List;

/**
 * 好友变更通知
 */
@Keep
public class FriendChangeEvent {
    public static final int TYPE_DELETED = 0;//好友删除
    public static final int TYPE_ADDED_OR_UPDATED = 1;//好友添加或更新

    /**
     * The constructor always replaces this empty initial array with whatever it receives,
     * including null.
     */
    private SparseArray<List<Long>> changedIdMap = new SparseArray<>();

    public FriendChangeEvent(SparseArray<List<Long>> changedIdMap) {
        this.changedIdMap = changedIdMap;
    }


    public SparseArray<List<Long>> getChangedIdMap() {
        return changedIdMap;
    }
}
