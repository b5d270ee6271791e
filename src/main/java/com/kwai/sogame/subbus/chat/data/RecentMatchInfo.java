/*
 * Adds a relation value to the inherited FriendInfo; it is -1 until setRelation is called.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kwai.sogame.combus.relation.friend.data.FriendInfo;

/**
 * 最近匹配的用户信息
 *
 */

public class RecentMatchInfo extends FriendInfo {

    private int relation = -1;

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getRelation() {
        return relation;
    }
}
