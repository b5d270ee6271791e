/*
 * A FriendInfo with an added sort position that defaults to -1 until setSortOrder assigns one.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kwai.sogame.combus.relation.friend.data.FriendInfo;

public class FriendItem extends FriendInfo{
    private int sortOrder = -1;

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
