/*
 * Event that carries one blacklist change: whether ids were added or deleted, and the list of ids
 * it affected.
 */
package com.kwai.sogame.combus.relation.friend.event;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 黑名单变更通知
 */
@Keep
public class BlacklistChangeEvent {
    public static final int TYPE_DELETED = 0;//删除
    public static final int TYPE_ADDED = 1;//添加

    private int type;
    private List<Long> changedIdList;

    /**
     * The list is stored as passed and is not copied, so later edits by the caller show through
     * getChangedIdList; type is not checked against the two constants.
     */
    public BlacklistChangeEvent(int type, List<Long> changedIdList) {
        this.type = type;
        this.changedIdList = changedIdList;
    }

    public int getType() {
        return type;
    }

    public List<Long> getChangedIdList() {
        return changedIdList;
    }
}
