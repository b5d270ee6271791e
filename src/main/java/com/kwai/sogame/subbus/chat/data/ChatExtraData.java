/*
 * Extends FriendInfo with one integer type tag, which stays -1 until setType is called.
 */
package com.kwai.sogame.subbus.chat.data;

import com.kwai.sogame.combus.relation.friend.data.FriendInfo;

public class ChatExtraData extends FriendInfo {

    private int type = -1;

    public ChatExtraData() {

    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
